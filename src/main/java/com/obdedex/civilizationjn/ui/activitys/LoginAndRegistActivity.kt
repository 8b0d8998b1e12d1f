/*
 * Hosts the login and register fragments in one container and switches between them with tab-like
 * headers. Each switch opens one transaction, hides whichever fragments exist, then adds the
 * chosen one on first use or shows it again, and commits. The fragments are tagged "0" and "1", so
 * after a recreation init finds the existing instances by tag and does not add duplicates. The
 * activity subscribes to EventBus from init until onDestroy. A RegisterEvent returns the screen to
 * the login tab, and a LoginEvent closes it.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.support.v4.app.FragmentTransaction
import android.view.View

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.net.event.LoginEvent
import com.obdedex.civilizationjn.net.event.RegisterEvent
import com.obdedex.civilizationjn.ui.fragments.LoginFragment
import com.obdedex.civilizationjn.ui.fragments.RegisterFragment
import com.obdedex.civilizationjn.utils.StatusBarUtil

import kotlinx.android.synthetic.main.activity_login_register.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 登录注册
 */
class LoginAndRegistActivity : BaseActivity() {

    /**
     * Null until the login tab is first chosen, unless init restored it by tag.
     */
    private var loginFragment: LoginFragment? = null
    private var registerFragment: RegisterFragment? = null
    /**
     * Shared by initSwitch and hideFragment, so it must be begun before hideFragment runs.
     */
    private var transaction: FragmentTransaction? = null


    override fun init() {
        super.init()
        // Balanced by the unregister call in onDestroy, so the activity is not left subscribed
        // after it is gone.
        EventBus.getDefault().register(this)
        // After a recreation the fragments come back by their tags.
        loginFragment = supportFragmentManager.findFragmentByTag("0") as LoginFragment?
        registerFragment = supportFragmentManager.findFragmentByTag("1") as RegisterFragment?
        initEvent()
    }

    /**
     * Fragmed需要全透明
     */
    override fun setStatusBar() {
        super.setStatusBar()
        // 设置状态栏全透明
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        // 设置状态栏字体颜色
        StatusBarUtil.setLightMode(this)
    }

    private fun initEvent() {
        initSwitch(0)

        login.setOnClickListener {
            initSwitch(0)
            login.setTextColor(resources.getColor(R.color.text_ceng))
            register.setTextColor(resources.getColor(R.color.text_gray))

            login_line.visibility = View.VISIBLE
            register_line.visibility = View.INVISIBLE
        }

        register.setOnClickListener {
            initSwitch(1)
            login.setTextColor(resources.getColor(R.color.text_gray))
            register.setTextColor(resources.getColor(R.color.text_ceng))

            login_line.visibility = View.INVISIBLE
            register_line.visibility = View.VISIBLE
        }
    }


    /**
     * Position 0 selects login and 1 selects register; any other value only hides both. For
     * example, the first call with 1 hides login, adds a new RegisterFragment tagged "1", shows it
     * and commits.
     */
    private fun initSwitch(position: Int) {
        transaction = supportFragmentManager.beginTransaction()
        // Hiding both fragments first leaves only the chosen one visible. Reshowing an existing
        // fragment instead of replacing it keeps its state, such as typed text.
        hideFragment()
        when (position) {
            0 -> {
                if (loginFragment == null) {
                    loginFragment = LoginFragment()
                    // This tag must match the one init looks up, or a recreated activity would add
                    // a second login fragment.
                    transaction!!.add(R.id.frame_content, loginFragment!!, "0")
                }
                transaction!!.show(loginFragment!!)
            }

            1 -> {
                if (registerFragment == null) {
                    registerFragment = RegisterFragment()
                    transaction!!.add(R.id.frame_content, registerFragment!!, "1")
                }
                transaction!!.show(registerFragment!!)
            }
        }
        transaction!!.commit()
    }

    private fun hideFragment() {
        if (loginFragment != null) {
            transaction!!.hide(loginFragment!!)
        }
        if (registerFragment != null) {
            transaction!!.hide(registerFragment!!)
        }
    }

    /**
     * 事件注册
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RegisterEvent) {
        // Registering leads back to the login tab, with the same header colours and underline as
        // tapping the login tab.
        initSwitch(0)
        login.setTextColor(resources.getColor(R.color.text_ceng))
        register.setTextColor(resources.getColor(R.color.text_gray))

        login_line.visibility = View.VISIBLE
        register_line.visibility = View.INVISIBLE
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginEvent) {
        // Closes this screen once a login succeeds anywhere, including LaunchActivity's
        // auto-login.
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_login_register
    }

}
