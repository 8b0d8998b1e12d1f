/*
 * Shows volunteer service records in three tabs, in progress, not yet started and ended, under a
 * header with a back arrow and the title "志愿服务管理". After super.init(), init() fills the header,
 * then builds parallel title and fragment lists. Both lists go to one TabFragmentAdapter on the
 * view pager, and the tab bar is then tied to that pager. getLayoutResId() supplies the layout,
 * and setStatusBar() styles the status bar through StatusBarUtil.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.TabFragmentAdapter
import com.obdedex.civilizationjn.base.BaseFragmentActivity
import com.obdedex.civilizationjn.ui.fragments.FinishedServiceFragment
import com.obdedex.civilizationjn.ui.fragments.ToStartServiceFragment
import com.obdedex.civilizationjn.ui.fragments.UnderWayServiceFragment
import com.obdedex.civilizationjn.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_myservice.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class MyServiceActivity : BaseFragmentActivity() {


    /**
     * Holds the pager adapter and is assigned once in initFragments(); touching it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fAdapter: FragmentPagerAdapter

    override fun init() {
        super.init()
        initHeader()
        initFragments()
    }

    override fun setStatusBar() {
        StatusBarUtil.setColor(this, this@MyServiceActivity.resources.getColor(R.color.white), 0)
        StatusBarUtil.setTransparentForImageViewInFragment(this, header)
        StatusBarUtil.setLightMode(this)
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        // The arrow just calls onBackPressed(), matching the system back key.
        back.onClick { onBackPressed() }

        headerTitle.text = "志愿服务管理"
    }

    private fun initFragments() {
        // With three titles, fixed mode gives each tab a third of the bar and never scrolls.
        tabs.tabMode = TabLayout.MODE_FIXED
        val titles = ArrayList<String>()
        titles.add("进行中")
        titles.add("待开始")
        // Tabs run in progress, then to start, then ended, not in time order, so the first page
        // shown is the in-progress list.
        titles.add("已结束")
        val fragments = ArrayList<Fragment>()
        fragments.add(UnderWayServiceFragment())
        fragments.add(ToStartServiceFragment())
        // Fragment order mirrors the titles: index 0 UnderWay, 1 ToStart, 2 Finished. Adding or
        // moving a tab means changing both lists at the same index.
        fragments.add(FinishedServiceFragment())

        //添加tabs
        for (i in titles.indices) {
            tabs.addTab(tabs.newTab().setText(titles[i]))
        }

        //初始化FragmentPagerAdapter
        fAdapter = TabFragmentAdapter(supportFragmentManager, fragments, titles)
        // The adapter is attached before the tab bar is bound on the next line, so the tabs and
        // pages stay in step.
        viewpager.adapter = fAdapter
        // 联动绑定
        tabs.setupWithViewPager(viewpager)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_myservice
    }
}
