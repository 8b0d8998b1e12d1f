/*
 * Shows one of two child fragments in a shared container and routes the release button by login
 * state and user type. init first recovers any child fragments that survived recreation and then
 * calls initEvent, which shows the suggestion tab and wires the clicks. Each tab switch builds one
 * transaction in initSwitch, which hideFragment hides both known children on, so only the chosen
 * child stays visible. The tags "0" and "1" given when a child is added are the same tags init
 * looks up, which keeps a recreated child from being added a second time.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.content.Intent
import android.support.v4.app.FragmentTransaction
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.ui.activitys.LoginAndRegistActivity
import com.obdedex.civilizationjn.ui.activitys.RegisteVolunteerActivity
import com.obdedex.civilizationjn.ui.activitys.ReleaseSurveyActivity
import com.obdedex.civilizationjn.utils.UserInfoManager
import kotlinx.android.synthetic.main.fragment_snapshot.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.support.v4.toast

class SnapShotFragment : BaseFragment() {

    private var suggestFragment: SnapShotSuggestFragment? = null//建议采纳
    private var mineFragment: SnapShotMineFragment? = null//我的曝光
    /**
     * Holds the transaction being built by initSwitch; hideFragment reads it, so it must only run
     * after initSwitch has assigned it, or the !! throws.
     */
    private var transaction: FragmentTransaction? = null

    override fun getlayoutResId() = R.layout.fragment_snapshot

    override fun init() {
        super.init()
        // After a recreation the child fragments come back by their tags.
        suggestFragment = childFragmentManager.findFragmentByTag("0") as SnapShotSuggestFragment?
        mineFragment = childFragmentManager.findFragmentByTag("1") as SnapShotMineFragment?
        initEvent()
    }


    private fun initEvent() {
        // The suggestion tab is shown on every init; the tab text colors are not set here, so
        // their starting colors come from the layout.
        initSwitch(0)
        view!!.suggest.onClick {
            initSwitch(0)
            view!!.suggest.setTextColor(resources.getColor(R.color.text_ceng))
            view!!.mine.setTextColor(resources.getColor(R.color.black_333333))
        }
        view!!.mine.onClick {
            initSwitch(1)
            view!!.suggest.setTextColor(resources.getColor(R.color.text_black))
            view!!.mine.setTextColor(resources.getColor(R.color.text_ceng))
        }
        view!!.release.onClick {
            // A logged-out user gets a toast and the login screen; a logged-in user is routed
            // again by userType below.
            when (CApp.instance.login) {
                true -> {
                    val userInfo = UserInfoManager.getInstance().userInfo
                    // userType is compared as a string: only "0" is sent to volunteer
                    // registration, and any other value, including an unexpected one, opens the
                    // release screen.
                    when (userInfo.userType) {
                        "0" -> {
                            toast("请先注册成志愿者")
                            startActivity(Intent(activity, RegisteVolunteerActivity::class.java))
                        }
                        else -> startActivity(Intent(activity, ReleaseSurveyActivity::class.java))
                    }
                }
                false -> {
                    toast("请先登录")
                    startActivity(Intent(activity, LoginAndRegistActivity::class.java))
                }
            }
        }
    }

    private fun initSwitch(index: Int) {
        // A fresh transaction is needed on each switch because a committed transaction cannot be
        // committed again.
        transaction = childFragmentManager.beginTransaction()
        // Hiding both children before adding or showing the target leaves exactly the target
        // visible; a child created just below is not hidden because it is added after this call.
        hideFragment()
        // An index other than 0 or 1 still hides both children and commits, leaving the container
        // blank.
        when (index) {
            0 -> {
                if (suggestFragment == null) {
                    suggestFragment = SnapShotSuggestFragment()
                    // The tag "0" must match the findFragmentByTag lookup in init.
                    transaction!!.add(R.id.frame_content, suggestFragment!!, "0")
                }
                transaction!!.show(suggestFragment!!)
            }
            1 -> {
                if (mineFragment == null) {
                    mineFragment = SnapShotMineFragment()
                    transaction!!.add(R.id.frame_content, mineFragment!!, "1")
                }
                transaction!!.show(mineFragment!!)
            }
        }
        // commit is asynchronous, so the hide and show take effect after this method returns.
        transaction!!.commit()
    }

    private fun hideFragment() {
        if (suggestFragment != null) transaction!!.hide(suggestFragment!!)
        if (mineFragment != null) transaction!!.hide(mineFragment!!)
    }
}
