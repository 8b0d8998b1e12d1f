/*
 * Shows the practice-activity management screen: three fragment pages (in progress, to attend,
 * ended) in a ViewPager linked to a fixed TabLayout. init sets up the header first, then builds
 * the tabs and pages. setStatusBar gives the screen a white status bar with dark icons.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.TabFragmentAdapter
import com.obdedex.civilizationjn.base.BaseFragmentActivity
import com.obdedex.civilizationjn.ui.fragments.CompleteActFragment
import com.obdedex.civilizationjn.ui.fragments.ToDoActivityFragment
import com.obdedex.civilizationjn.ui.fragments.UnderWayActivityFragment
import com.obdedex.civilizationjn.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_myact.*

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class MyActActivity : BaseFragmentActivity() {

    override fun getLayoutResId(): Int = R.layout.activity_myact

    /**
     * Stays null until initFragments assigns it.
     */
    private var fAdapter: FragmentPagerAdapter? = null

    override fun init() {
        super.init()
        initHeader()
        initFragments()
    }


    private fun initHeader() {
        back.imageResource = R.mipmap.back_ceng
        back.onClick { onBackPressed() }
        headerTitle.text = "实践活动管理"
    }

    override fun setStatusBar() {
        // A white bar with alpha 0, plus light mode on the next line, so the status bar icons turn
        // dark and stay readable on white.
        StatusBarUtil.setColor(this, resources.getColor(R.color.white), 0)
        StatusBarUtil.setTransparentForImageViewInFragment(this, header)
        StatusBarUtil.setLightMode(this)
    }

    private fun initFragments() {
//        设置TabLayout的模式
        tabs.tabMode = TabLayout.MODE_FIXED

        //初始化要显示的几个界面，添加到List中
        val titles = ArrayList<String>()
        // Titles and fragments are matched by index, so these two lists must stay in the same
        // order and have the same length.
        titles.add("进行中")
        titles.add("待参加")
        titles.add("已结束")

        val fragments = ArrayList<Fragment>()
        fragments.add(UnderWayActivityFragment())
        fragments.add(ToDoActivityFragment())
        fragments.add(CompleteActFragment())

        //添加Tab选项卡
        for (i in 0 until titles.size) {
            tabs.addTab(tabs.newTab().setText(titles[i]))
        }
        // TabFragmentAdapter gets both lists, so each page can be paired with its title.
        fAdapter = TabFragmentAdapter<Fragment>(
                supportFragmentManager, fragments, titles
        )

        // The adapter must be set before setupWithViewPager. That call rebuilds the tabs from the
        // pager adapter, replacing the ones added in the loop above.
        viewpager.adapter = fAdapter
        //TabLayout和ViewPagerz执行关联
        tabs.setupWithViewPager(viewpager)
    }
}
