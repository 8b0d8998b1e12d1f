/*
 * Backs a ViewPager with a fixed list of fragments. The page count comes from fragments alone, so
 * titles needs at least as many entries, or getPageTitle throws for the missing index.
 */
package com.obdedex.civilizationjn.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

/**
 * Pages and tab titles are paired by index.
 */
class TabFragmentAdapter<T : Fragment>(fm: FragmentManager, private val fragments: List<T>, private val titles: List<String>)
    : FragmentPagerAdapter(fm) {

    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
