/*
 * Shows the user's collected items as two swipeable pages under a header with a back arrow and the
 * title "我的收藏". init() runs the base setup, fills the header, then builds parallel title and
 * fragment lists, hands both to a TabFragmentAdapter on the view pager and links the tab bar to
 * it. The layout comes from getLayoutResId(), and setStatusBar() styles the status bar through
 * StatusBarUtil.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.TabFragmentAdapter
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.ui.fragments.CollectRecommendFragment
import com.obdedex.civilizationjn.ui.fragments.CollectTalkAboutCivilizationFragment
import com.obdedex.civilizationjn.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_mycollect.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class MyCollectActivity : BaseActivity() {


    /**
     * Set only in initFragments(); reading it before init() has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fAdapter: FragmentPagerAdapter

    override fun init() {
        super.init()
        initHeader()
        initFragments()
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        // The arrow only forwards to onBackPressed(), so it acts like the system back key.
        back.onClick { onBackPressed() }
        headerTitle.text = "我的收藏"
    }

    override fun setStatusBar() {
        StatusBarUtil.setColor(this, this@MyCollectActivity.resources.getColor(R.color.white), 0)
        StatusBarUtil.setTransparentForImageViewInFragment(this, header)
        StatusBarUtil.setLightMode(this)
    }

    private fun initFragments() {
        // Fixed mode gives both tabs equal width instead of letting the bar scroll.
        tabs.tabMode = TabLayout.MODE_FIXED
        val titles = ArrayList<String>()
        titles.add("社区文章")
        titles.add("文明大家谈")
        val fragments = ArrayList<Fragment>()
        fragments.add(CollectRecommendFragment())
        // The two lists are filled in matching order: fragment 0 sits with "社区文章" and fragment 1
        // with "文明大家谈", so a new page needs an entry at the same position in both.
        fragments.add(CollectTalkAboutCivilizationFragment())

        //添加tabs
        for (i in titles.indices) {
            tabs.addTab(tabs.newTab().setText(titles[i]))
        }

        //初始化FragmentPagerAdapter
        fAdapter = TabFragmentAdapter(supportFragmentManager, fragments, titles)
        // The adapter is attached before the tab bar is bound on the next line, so tapping a tab
        // and swiping a page stay in step.
        viewpager.adapter = fAdapter
        // 联动绑定
        tabs.setupWithViewPager(viewpager)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_mycollect
    }
}
