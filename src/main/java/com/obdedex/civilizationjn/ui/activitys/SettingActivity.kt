/*
 * Settings screen whose main action is logging out. It registers with EventBus in init and
 * unregisters in onDestroy, so the two must stay paired. On logout it clears the login flag and
 * the stored password, broadcasts LoginEvent and closes itself.
 */
package com.obdedex.civilizationjn.ui.activitys

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.net.event.LoginEvent
import com.obdedex.civilizationjn.net.event.RegisterEvent
import com.obdedex.civilizationjn.utils.Preference

import kotlinx.android.synthetic.main.activity_setting.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class SettingActivity: BaseActivity() {
    override fun getLayoutResId(): Int {
        return R.layout.activity_setting
    }

    /**
     * Both properties read and write a stored preference under the given key, falling back to an
     * empty string.
     */
    private var userName: String by Preference("username", "")
    private var passWord: String by Preference("password", "")

    override fun init() {
        super. init()
        EventBus.getDefault().register(this)

        initHeader()
        initView()
        initlistener()
    }

    private fun initHeader(){
        headerTitle.text = getString(R.string.setting)
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            this@SettingActivity.onBackPressed()
        }
    }

    private fun initlistener() {
        exitLogin.onClick {
            CApp.instance.setLogin(false)
            // Writing through the delegate empties the saved password, while the saved username is
            // left as it is.
            passWord = ""
            // Posted before finish so that subscribers learn of the logout while this screen is
            // still open.
            EventBus.getDefault().post(LoginEvent())
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RegisterEvent) {

    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    private fun initView() {
        
    }
}
