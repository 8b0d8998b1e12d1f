package com.obdedex.civilizationjn.ui.activitys

import android.view.View

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.ui.fragments.GoodSamaritanOnlineFragment
import com.obdedex.civilizationjn.ui.fragments.OnlineXianXiangPavilionFragment
import com.obdedex.civilizationjn.ui.fragments.TalkAboutCivilizationFragment

import kotlinx.android.synthetic.main.activity_talkabout_civilization.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class TalkAboutCivilizationActivity : BaseActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_talkabout_civilization

    private lateinit var transaction: android.support.v4.app.FragmentTransaction
    private var fragment1: GoodSamaritanOnlineFragment? = null
    private var fragment2: OnlineXianXiangPavilionFragment? = null
    private var fragment3: TalkAboutCivilizationFragment? = null

    override fun init() {
        super.init()
        initHeader()
        initView()
        initEvent()
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick { onBackPressed() }
        headerTitle.text = "文明大家谈"
    }


    private fun initEvent() {
        // Shows the first tab's fragment at startup, before any tab is tapped.
        initSwitch(0)
        // Each handler resets all three titles and underlines, so exactly one tab looks selected.
        tab1.onClick {
            initSwitch(0)
            title1.setTextColor(resources.getColor(R.color.text_ceng))
            line1.visibility = View.VISIBLE
            title2.setTextColor(resources.getColor(R.color.text_black))
            line2.visibility = View.INVISIBLE
            title3.setTextColor(resources.getColor(R.color.text_black))
            line3.visibility = View.INVISIBLE
        }
        tab2.onClick {
            initSwitch(1)
            title1.setTextColor(resources.getColor(R.color.text_black))
            line1.visibility = View.INVISIBLE
            title2.setTextColor(resources.getColor(R.color.text_ceng))
            line2.visibility = View.VISIBLE
            title3.setTextColor(resources.getColor(R.color.text_black))
            line3.visibility = View.INVISIBLE
        }
        tab3.onClick {
            initSwitch(2)
            title1.setTextColor(resources.getColor(R.color.text_black))
            line1.visibility = View.INVISIBLE
            title2.setTextColor(resources.getColor(R.color.text_black))
            line2.visibility = View.INVISIBLE
            title3.setTextColor(resources.getColor(R.color.text_ceng))
            line3.visibility = View.VISIBLE
        }

    }
    private fun initSwitch(i: Int) {
        // A fresh transaction is started on every switch. It must be assigned before hideFragment
        // runs, because that method reads this lateinit field and would throw otherwise.
        transaction = supportFragmentManager.beginTransaction()
        // Hides every fragment already added so that only the chosen one stays visible. Fragments
        // not yet created are skipped.
        hideFragment()
        when (i) {
            0 -> {
                // Each fragment is created and added only the first time its tab is chosen, then
                // merely shown again, so its views and state survive tab switches. An index
                // outside 0 to 2 leaves every fragment hidden.
                if (fragment1 == null) {
                    fragment1 = GoodSamaritanOnlineFragment()
                    transaction.add(R.id.frame_content, fragment1!!)
                }
                transaction.show(fragment1!!)
            }
            1 -> {
                if (fragment2 == null) {
                    fragment2 = OnlineXianXiangPavilionFragment()
                    transaction.add(R.id.frame_content, fragment2!!)
                }
                transaction.show(fragment2!!)
            }
            2 -> {
                if (fragment3 == null) {
                    fragment3 = TalkAboutCivilizationFragment()
                    transaction.add(R.id.frame_content, fragment3!!)
                }
                transaction.show(fragment3!!)
            }
        }
        transaction.commit()
    }


    /**
     * Only valid while transaction holds the transaction of the current switch.
     */
    private fun hideFragment() {
        if (fragment1 != null)
            transaction.hide(fragment1!!)
        if (fragment2 != null)
            transaction.hide(fragment2!!)
        if (fragment3 != null)
            transaction.hide(fragment3!!)
    }

    private fun initView() {

    }

}
