/*
 * Hosts three fragments in one container, frame_content, and switches between them with three
 * tabs. init sets up the header, then views, then tab events, and initEvent opens the first tab at
 * once. Each tab click calls initSwitch, which starts a fresh transaction, hides every fragment
 * made so far, creates and adds the chosen one on first use, shows it and commits. The click
 * handler then colours the titles and underlines so only the chosen tab is marked.
 */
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

    /**
     * Replaced on every initSwitch call; hideFragment writes to it, so it must run only after
     * beginTransaction has set it.
     */
    private lateinit var transaction: android.support.v4.app.FragmentTransaction
    /**
     * Stays null until its tab is first chosen; once set, the fragment is already in
     * frame_content, so later switches only hide or show it and it keeps its state.
     */
    private var goodSamaritanFragment: GoodSamaritanOnlineFragment? = null
    private var pavilionFragment: OnlineXianXiangPavilionFragment? = null
    private var talkFragment: TalkAboutCivilizationFragment? = null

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
        // Only the fragment is switched here, so the tab colours and lines stay as the layout
        // defines them until the first click.
        initSwitch(0)
        tab1.onClick {
            // The selected tab gets the text_ceng colour and a visible line, and the others get
            // text_black; INVISIBLE rather than GONE keeps each line's space so the tabs do not
            // shift.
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
    /**
     * Example: a first click on tab2 gives i = 1, which hides goodSamaritanFragment, then adds and
     * shows a new pavilionFragment. Any i other than 0 to 2 hides every fragment and commits with
     * nothing shown.
     */
    private fun initSwitch(i: Int) {
        // A committed transaction cannot be reused, so each switch begins a new one.
        transaction = supportFragmentManager.beginTransaction()
        hideFragment()
        when (i) {
            0 -> {
                if (goodSamaritanFragment == null) {
                    goodSamaritanFragment = GoodSamaritanOnlineFragment()
                    transaction.add(R.id.frame_content, goodSamaritanFragment!!)
                }
                transaction.show(goodSamaritanFragment!!)
            }
            1 -> {
                if (pavilionFragment == null) {
                    pavilionFragment = OnlineXianXiangPavilionFragment()
                    transaction.add(R.id.frame_content, pavilionFragment!!)
                }
                transaction.show(pavilionFragment!!)
            }
            2 -> {
                if (talkFragment == null) {
                    talkFragment = TalkAboutCivilizationFragment()
                    transaction.add(R.id.frame_content, talkFragment!!)
                }
                transaction.show(talkFragment!!)
            }
        }
        transaction.commit()
    }


    /**
     * Skips fragments not yet created, since they were never added to the container.
     */
    private fun hideFragment() {
        if (goodSamaritanFragment != null)
            transaction.hide(goodSamaritanFragment!!)
        if (pavilionFragment != null)
            transaction.hide(pavilionFragment!!)
        if (talkFragment != null)
            transaction.hide(talkFragment!!)
    }

    /**
     * Empty, because the views are already set up in initHeader and initEvent.
     */
    private fun initView() {

    }

}
