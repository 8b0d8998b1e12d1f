/*
 * Binds a third-party account to a phone number, using the openId, nickname, avatar URL and type
 * passed in the launching intent. The user requests a verification code, which disables the send
 * button for a one-second countdown driven by a Handler and a reposting Runnable. The user then
 * submits phone, code and password through LoginAndRegisterPresenter. The presenter's callbacks
 * close the progress dialog and show the result. On success the activity stores the credentials,
 * posts a LoginEvent on EventBus and finishes.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.os.Handler
import android.os.Message
import android.text.TextUtils

import com.squareup.picasso.Picasso
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.callback.LoginAndRegisterView
import com.obdedex.civilizationjn.mvp.presenter.LoginAndRegisterPresenter
import com.obdedex.civilizationjn.net.event.LoginEvent
import com.obdedex.civilizationjn.net.event.RegisterEvent
import com.obdedex.civilizationjn.utils.MUtils
import com.obdedex.civilizationjn.utils.Preference

import kotlinx.android.synthetic.main.activity_three_parties_login.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast

class ThreePartiesLoginActivity : BaseActivity(), LoginAndRegisterView {
    private var openId = ""
    private var nikename = ""
    private var imageUrl = ""
    private var type = ""
    private var secondsLeft: Int = 0
    private lateinit var runnable: Runnable
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    /**
     * Both are delegated to Preference under the keys "username" and "password". They are assigned
     * only in onThreeRegisterSuccess, after a bind succeeds.
     */
    private var userName: String by Preference("username", "")
    private var passWord: String by Preference("password", "")
    private var presenter: LoginAndRegisterPresenter = LoginAndRegisterPresenter(this)
    /**
     * initIntentData must run before initView, which reads nikename and imageUrl. initView also
     * creates the lateinit runnable that startCountdown and onDestroy depend on.
     */
    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
        initIntentData()
        initHeader()
        initView()
        initlistener()
    }

    private fun initIntentData() {
        type = intent.getStringExtra("type")
        openId = intent.getStringExtra("openId")
        nikename = intent.getStringExtra("nikename")
        imageUrl = intent.getStringExtra("imageUrl")
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            onBackPressed()
        }
        headerTitle.text = "第三方登录"
    }

    private fun initView() {
        nikeN.text = nikename
        Picasso.with(this).load(imageUrl)
                .error(R.mipmap.app_icon)
                .placeholder(R.mipmap.app_icon)
                .into(image)
        // Ticks the send-code button down once per second until it can be used again
        runnable = Runnable {
            // Example: after startCountdown(60), the first run shows "60S" and leaves 59. Later
            // runs show 59S down to 1S. The run that finds 0 re-enables the button about 60
            // seconds after the start.
            if (secondsLeft == 0) {
                sendCode.isEnabled = true
                sendCode.text = "发送验证码"
                handler.removeCallbacks(runnable)
            } else {
                sendCode.text = "$secondsLeft${"S"}"
                secondsLeft--
                handler.postDelayed(runnable, 1000)
            }
        }
    }

    private fun initlistener() {
        registerCommit.onClick {
            if (TextUtils.isEmpty(phone.text.toString())) {
                toast("请输入电话号码")
                return@onClick
            } else if (TextUtils.isEmpty(code.text.toString())) {
                toast("请输入验证码")
                return@onClick
            } else if (TextUtils.isEmpty(password.text.toString())) {
                toast("请输入密码")
                return@onClick
            }
            // The dialog is closed in both onThreeRegisterSuccess and onThreeRegisterError. The
            // password is sent as its md5_pass hash, the same value that is stored on success.
            showProgressDialog("绑定中...")
            presenter.threeLoginRegisterCommit(nikename, imageUrl, openId, type, phone.text.toString()
                    , MUtils.md5_pass(password.text.toString()), code.text.toString())
        }
        sendCode.onClick {
            if (!TextUtils.isEmpty(phone.text.toString())) {
                presenter.sendCode(phone.text.toString())
            } else {
                toast("请输入电话号码")
            }
        }
    }

    private fun startCountdown(second: Int) {
        // Clearing pending ticks first means a repeated send does not leave two chains reposting
        // and decrementing secondsLeft at once.
        handler.removeCallbacks(runnable)
        secondsLeft = second
        sendCode.isEnabled = false
        sendCode.text = "$secondsLeft${"S"}"
        // post runs the first tick immediately rather than after one second.
        handler.post(runnable)
    }

    override fun getLayoutResId(): Int = R.layout.activity_three_parties_login

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // This stops a pending tick from touching sendCode after the activity is destroyed.
        handler.removeCallbacks(runnable)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RegisterEvent) {

    }

    override fun onSendSuccess(result: String) {
        super.onSendSuccess(result)
        // The countdown starts only after the presenter reports a successful send, so a failed
        // send leaves the button usable.
        startCountdown(60)
        toast(result)
    }

    override fun onSendError(error: String) {
        super.onSendError(error)
        toast(error)
    }



    override fun onThreeRegisterSuccess(result: String) {
        super.onThreeRegisterSuccess(result)
        hideDialog()
        // The phone and password fields are read again here, so they reflect any edits made while
        // the request was in flight.
        userName = phone.text.toString()
        passWord = MUtils.md5_pass(password.text.toString())
        toast(result)
        // The LoginEvent tells other subscribers that credentials are now stored, before this
        // screen closes.
        EventBus.getDefault().post(LoginEvent())
        finish()
    }

    override fun onThreeRegisterError(error: String) {
        super.onThreeRegisterError(error)
        hideDialog()
        toast(error)
    }

}
