/*
 * Drives a phone-number registration screen: the user asks for a verification code, then submits
 * phone, code and password through LoginAndRegisterPresenter. The presenter reports back through
 * the LoginAndRegisterView callbacks overridden here. A successful code request starts a 60-second
 * countdown on the send button, run by a Runnable that reposts itself on the fragment's Handler.
 * The fragment registers with the default EventBus in init and unregisters in onDestroy.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.Toast
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.callback.LoginAndRegisterView
import com.obdedex.civilizationjn.callback.RegisterVolunteerCallBack
import com.obdedex.civilizationjn.mvp.presenter.LoginAndRegisterPresenter
import com.obdedex.civilizationjn.net.event.RegisterEvent
import com.obdedex.civilizationjn.utils.DialogUtil
import com.obdedex.civilizationjn.utils.MUtils
import kotlinx.android.synthetic.main.fragment_register.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class RegisterFragment : BaseFragment(), LoginAndRegisterView {


    private var presenter = LoginAndRegisterPresenter(this)

    private var runnable: Runnable? = null
    private val handler: Handler = object : Handler() {

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)

        }
    }
    private var secondsLeft: Int = 0

    override fun getlayoutResId(): Int {
        return R.layout.fragment_register
    }

    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
        initView()
        initlistener()

    }

    private fun initView() {

        // Each tick shows the current value, decrements it and reposts itself one second later; at
        // zero it restores the button instead. From 60 the label steps 60S, 59S ... 1S, and the
        // button is enabled again one tick after 1S, 60 seconds after the start.
        runnable = object : Runnable {
            override fun run() {
                if (secondsLeft == 0) {
                    sendCode.isEnabled = true
                    sendCode.text = getString(R.string.sendCode)
                    handler.removeCallbacks(this)
                } else {
                    sendCode.text = "${secondsLeft}S"
                    secondsLeft--
                    handler.postDelayed(this, 1000)
                }
            }
        }

    }

    private fun initlistener() {

        // commitData only runs if the dialog calls back onSuccess, so submitting always goes
        // through this dialog first.
        registerCommit.onClick {
            DialogUtil.showRegisterPlainDialog(activity, object : RegisterVolunteerCallBack {
                override fun onSuccess() {
                    commitData()
                }

            })
        }
        sendCode.onClick {
            if (!TextUtils.isEmpty(phone.text.toString())) {
                presenter.sendCode(phone.text.toString())
            } else {
                Toast.makeText(requireActivity(), R.string.inputPhoneNum, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Checks phone, code and password in that order and stops at the first empty one with its
     * toast. The progress dialog is closed by onRegisterSuccess or onRegisterError, and the
     * password goes through MUtils.md5_pass, not as typed.
     */
    fun commitData() {
        if (TextUtils.isEmpty(phone.text.toString())) {
            Toast.makeText(requireActivity(), R.string.inputPhoneNum, Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(code.text.toString())) {
            Toast.makeText(requireActivity(), R.string.inputVerificationCode, Toast.LENGTH_SHORT).show()
            return
        }
        if (TextUtils.isEmpty(password.text.toString())) {
            Toast.makeText(requireActivity(), R.string.inputPassword, Toast.LENGTH_SHORT).show()
            return
        }
        showProgressDialog(resources.getString(R.string.registering))
        presenter.registerCommit(phone.text.toString(), MUtils.md5_pass(password.text.toString()), code.text.toString())
    }

    /**
     * 倒计时
     */
    private fun startCountdown(startSeconds: Int) {
        // Removing a pending tick first keeps a restart from running two chains that would each
        // decrement secondsLeft.
        handler.removeCallbacks(runnable)
        secondsLeft = startSeconds
        sendCode.isEnabled = false
        sendCode.text = "${secondsLeft}S"
        handler.post(runnable)
    }

    override fun onRegisterSuccess(result: String) {
        super.onRegisterSuccess(result)
        hideDialog()
        Toast.makeText(requireActivity(), result, Toast.LENGTH_SHORT).show()
        // This fragment is subscribed to RegisterEvent too, so it receives this post and ignores
        // it.
        EventBus.getDefault().post(RegisterEvent())

    }

    override fun onRegisterError(error: String) {
        super.onRegisterError(error)
        hideDialog()
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    override fun onSendSuccess(result: String) {
        super.onSendSuccess(result)
        startCountdown(60)
        Toast.makeText(requireActivity(), result, Toast.LENGTH_SHORT).show()
    }

    override fun onSendError(error: String) {
        super.onSendError(error)
        Toast.makeText(requireActivity(), error, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so no queued tick touches sendCode after the fragment is gone.
        handler.removeCallbacks(runnable)
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RegisterEvent) {
        //do nothing
    }

}
