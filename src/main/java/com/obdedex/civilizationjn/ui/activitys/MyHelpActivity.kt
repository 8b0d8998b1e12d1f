/*
 * Shows community help items split into two tabs, "待帮助" and "历史帮助", under a header with a back
 * arrow and the title "社区相助管理". It extends BaseFragmentActivity and calls super.init() before its
 * own setup. init() fills the header, then builds matching title and fragment lists. Both lists go
 * to one TabFragmentAdapter on the view pager, and the tab bar is bound to that pager.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.TabFragmentAdapter
import com.obdedex.civilizationjn.base.BaseFragmentActivity
import com.obdedex.civilizationjn.ui.fragments.HistoryHelpFragment
import com.obdedex.civilizationjn.ui.fragments.ToHelpFragment
import com.obdedex.civilizationjn.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_myhelp.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class MyHelpActivity : BaseFragmentActivity() {


    /**
     * Assigned only inside initFragments(), so any read before init() finishes throws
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
        // Pressing the arrow behaves exactly like the system back key.
        back.onClick { onBackPressed() }

        headerTitle.text = "社区相助管理"
    }

    override fun setStatusBar() {
        StatusBarUtil.setColor(this, this@MyHelpActivity.resources.getColor(R.color.white), 0)
        StatusBarUtil.setTransparentForImageViewInFragment(this, header)
        StatusBarUtil.setLightMode(this)
    }

    private fun initFragments() {
        // Fixed mode splits the bar evenly between the two tabs with no scrolling.
        tabs.tabMode = TabLayout.MODE_FIXED
        val titles = ArrayList<String>()
        titles.add("待帮助")
        titles.add("历史帮助")
        val fragments = ArrayList<Fragment>()
        fragments.add(ToHelpFragment())
        // Order matters: ToHelpFragment pairs with the first title and HistoryHelpFragment with
        // the second, because both lists go to the adapter side by side.
        fragments.add(HistoryHelpFragment())

        //添加tabs
        for (i in titles.indices) {
            tabs.addTab(tabs.newTab().setText(titles[i]))
        }

        //初始化FragmentPagerAdapter
        fAdapter = TabFragmentAdapter(supportFragmentManager, fragments, titles)
        // Set before the tab bar is bound below, so tab selection follows page swipes and the
        // reverse.
        viewpager.adapter = fAdapter
        // 联动绑定
        tabs.setupWithViewPager(viewpager)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_myhelp
    }
}
