/*
 * Shows a scrollable tab bar over a ViewPager of six child pages, plus two image buttons that open
 * the release and history activities. init builds the pages before wiring the clicks, and both
 * steps read view with !!, so they must run only after the fragment's view exists or they throw.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.content.Intent
import android.support.design.widget.TabLayout
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.widget.ImageView
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.TabFragmentAdapter
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.ui.activitys.HistoricalReleaseActivity
import com.obdedex.civilizationjn.ui.activitys.ReleaseSurveyActivity
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * description:意见调查
 */
class OpinionSurveyFragment : BaseFragment() {

    override fun getlayoutResId(): Int {
        return R.layout.fragment_opinion_survey
    }

    /**
     * Kept in a field so the pager's adapter stays reachable after init.
     */
    private var fAdapter: FragmentPagerAdapter? = null

    override fun init() {
        super.init()
        initFragments()
        initEvent()
    }

    private fun initEvent() {
        view!!.findViewById<ImageView>(R.id.to_issue).onClick {
            startActivity(Intent(activity, ReleaseSurveyActivity::class.java))
        }
        view!!.findViewById<ImageView>(R.id.history_issue).onClick {
            startActivity(Intent(activity, HistoricalReleaseActivity::class.java))
        }
    }


    private fun initFragments() {


        // Scrollable mode lets all six titles keep their natural width instead of being squeezed
        // to fit the screen.
        view!!.findViewById<TabLayout>(R.id.fragment_title).tabMode = TabLayout.MODE_SCROLLABLE
        val titles = ArrayList<String>()
        titles.add("全部")
        titles.add("曝光")
        titles.add("提问")
        titles.add("建议")
        titles.add("投票")
        titles.add("问卷调查")
        val pages = ArrayList<OpinionSurveyChildFragment>()
        // Each child gets its index in titles, so position 0 is the "全部" tab and the order here
        // must match the titles.
        for (i in 0..titles.size - 1) {
            pages.add(OpinionSurveyChildFragment().newInstance(i))
        }
        for (i in 0 until titles.size) {
            view!!.findViewById<TabLayout>(R.id.fragment_title).addTab(
                view!!.findViewById<TabLayout>(R.id.fragment_title).newTab().setText(titles[i])
            )
        }
        // The child fragment manager makes the pages belong to this fragment, so they follow its
        // lifecycle.
        fAdapter = TabFragmentAdapter(childFragmentManager, pages, titles)
        view!!.findViewById<ViewPager>(R.id.fragment_pager).adapter = fAdapter
        // Links the tab bar and the pager, so selecting a tab moves the pager and swiping to a
        // page selects its tab.
        view!!.findViewById<TabLayout>(R.id.fragment_title)
            .setupWithViewPager(view!!.findViewById<ViewPager>(R.id.fragment_pager))

    }


}
