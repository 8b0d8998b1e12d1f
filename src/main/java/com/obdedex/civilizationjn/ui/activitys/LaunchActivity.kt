/*
 * Splash screen that checks the network and either closes or waits two seconds before deciding
 * where to go. When offline it shows a toast and finishes. When online, a background thread reads
 * the saved credentials from the Preference delegates. If both are set it starts an auto-login
 * through the presenter, whose callbacks open MainActivity on success or failure. Otherwise it
 * opens MainActivity directly.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.content.Intent
import android.widget.Toast

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.callback.LoginAndRegisterView
import com.obdedex.civilizationjn.mvp.presenter.LoginAndRegisterPresenter
import com.obdedex.civilizationjn.net.event.LoginEvent
import com.obdedex.civilizationjn.utils.Preference
import com.obdedex.civilizationjn.utils.StatusBarUtil
import com.obdedex.civilizationjn.utils.SystemUtil

import org.greenrobot.eventbus.EventBus

/**
 * 启动页
 */
class LaunchActivity : BaseActivity(), LoginAndRegisterView {

    private var presenter = LoginAndRegisterPresenter(this)

    /**
     * Stored under key "username" with an empty default, so an empty value means no saved account.
     */
    private var userName:String by Preference("username","")

    private var passWord:String by Preference("password","")


    override fun getLayoutResId(): Int {
        return R.layout.activity_launch
    }

    override fun init() {
        super.init()
        if (!SystemUtil.isNetworkConnected(this@LaunchActivity)) {
            val toast = Toast.makeText(this@LaunchActivity, "请检查网络连接状态", Toast.LENGTH_SHORT)
            toast.show()
            finish()
        }else {
            val thread = Thread {
                Thread.sleep(2000)
                // Auto-login needs both saved values to be non-empty; either one empty skips login
                // entirely.
                if (userName != ""&& passWord != ""){
                    presenter.loginCommit(userName,passWord)
                }else{
                    startActivity(Intent(this@LaunchActivity, MainActivity::class.java))
                    finish()
                }
            }
            thread.start()
        }
    }


    override fun setStatusBar() {
        // 设置状态栏全透明
        StatusBarUtil.setTransparent(this)
        StatusBarUtil.setLightMode(this)
    }

    override fun onLoginSuccess(result: String) {
        super.onLoginSuccess(result)
        // Lets subscribers such as LoginAndRegistActivity react to the login; that screen finishes
        // itself on this event.
        EventBus.getDefault().post(LoginEvent())
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onLoginError(error: String) {
        super.onLoginError(error)
        // Clearing the saved password makes the check in init fail on the next launch, so rejected
        // credentials are not retried.
        passWord = ""
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
