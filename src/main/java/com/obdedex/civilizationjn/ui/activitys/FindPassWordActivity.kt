/*
 * Runs a password-reset screen that sends a verification code to a phone number and then submits
 * that number, the code and a new password to LoginAndRegisterPresenter. The presenter answers
 * through the LoginAndRegisterView callbacks, which hide the progress dialog and show toasts. The
 * password passes through MUtils.md5_pass before it is sent. A successful code send starts a
 * 60-second countdown that locks the send button; the countdown is a runnable the handler reposts
 * every second. initView must create that runnable before startCountdown can run it.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.Toast
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.callback.LoginAndRegisterView
import com.obdedex.civilizationjn.mvp.presenter.LoginAndRegisterPresenter
import com.obdedex.civilizationjn.utils.MUtils
import kotlinx.android.synthetic.main.activity_find_password.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class FindPassWordActivity : BaseActivity(), LoginAndRegisterView {
    private var presenter = LoginAndRegisterPresenter(this)
    /**
     * Only used for post, postDelayed and removeCallbacks; its handleMessage adds nothing beyond
     * the superclass.
     */
    private val handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
        }
    }

    /**
     * Seconds still to show on the send button; 0 means the countdown is over.
     */
    private var secondsLeft = 0
    private var runnable: Runnable? = null
    override fun init() {
        super.init()
        initHeader()
        initView()
        initlistener()
    }

    private fun initView() {
        // Counts the send-code button down once per second until it can be pressed again
        runnable = object : Runnable {
            override fun run() {
                // Trace for startCountdown(60): ticks show 60S down to 1S, one per second, and the
                // run after 1S sees 0 and re-enables the button about 60 seconds after the send.
                if (secondsLeft == 0) {
                    sendCode.isEnabled = true
                    sendCode.text = "发送验证码"
                    // Drops any copy of this runnable still queued, so the finished countdown
                    // stops rescheduling.
                    handler.removeCallbacks(this)
                } else {
                    sendCode.text = "${secondsLeft}S"
                    secondsLeft -= 1
                    handler.postDelayed(this, 1000)
                }
            }
        }
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick { onBackPressed() }
        headerTitle.text = getString(R.string.forgetPassword)
    }

    private fun initlistener() {
        // Phone, code and password are checked in that order, and the first empty field stops with
        // a toast; only when all three are filled is the request made.
        findPassword.onClick {
            if (TextUtils.isEmpty(phone.text.toString())) {
                Toast.makeText(this@FindPassWordActivity, R.string.inputPhoneNum, Toast.LENGTH_SHORT)
                    .show()
            } else {
                if (TextUtils.isEmpty(code.text.toString())) {
                    Toast.makeText(
                        this@FindPassWordActivity,
                        R.string.inputVerificationCode,
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else {
                    if (TextUtils.isEmpty(password.text.toString())) {
                        Toast.makeText(
                            this@FindPassWordActivity,
                            getString(R.string.InputNewPass),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    } else {
                        // The dialog is dismissed by onFindPasswordSuccess or onFindPasswordError.
                        showProgressDialog(getString(R.string.findingPasswording))
                        val telephone = phone.text.toString()
                        val secode = code.text.toString()
                        val newPass = MUtils.md5_pass(password.text.toString())
                        presenter.findPassword(telephone, secode, newPass)
                    }
                }
            }
        }
        sendCode.onClick {
            if (TextUtils.isEmpty(phone.text.toString())) {
                Toast.makeText(this@FindPassWordActivity, R.string.inputPhoneNum, Toast.LENGTH_SHORT)
                    .show()
            } else {
                presenter.sendCode(phone.text.toString())
            }
        }
    }

    private fun startCountdown(
        startSeconds: Int
    ) {
        // Clears any countdown already running, so a second successful send does not start two
        // chains that each decrement secondsLeft every second.
        handler.removeCallbacks(runnable)
        secondsLeft = startSeconds
        sendCode.isEnabled = false
        sendCode.text = "${secondsLeft}S"
        handler.post(runnable)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_find_password
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops queued ticks from touching sendCode after the activity is destroyed.
        handler.removeCallbacks(runnable)
    }

    override fun onFindPasswordSuccess(result: String) {
        super.onFindPasswordSuccess(result)
        hideDialog()
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
        // Only a successful reset closes the screen; on error the user stays to retry.
        finish()
    }

    override fun onFindPasswordError(error: String) {
        super.onFindPasswordError(error)
        hideDialog()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    override fun onSendSuccess(result: String) {
        super.onSendSuccess(result)
        // The countdown starts only after the presenter reports a successful send, so on
        // onSendError the button stays enabled.
        startCountdown(60)
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show()
    }

    override fun onSendError(error: String) {
        super.onSendError(error)
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }
}
