/*
 * Runs the login screen for three paths. A phone and password login sends an MD5-hashed password
 * through the presenter. QQ and Weibo logins first fetch a third-party identity, then call
 * ThreeloginCommit with that id. SDK callbacks become Messages for mHandler or sinaHandler, whose
 * handlers fill the id, nickname and avatar fields on the main thread. The presenter answers
 * through the LoginAndRegisterView overrides: either success posts a LoginEvent, and a failed
 * third-party login opens ThreePartiesLoginActivity with the identity chosen by loginType. init
 * must run first, because it registers with EventBus, creates the WeChat and QQ API objects and
 * attaches the click listeners.
 */
package com.obdedex.civilizationjn.ui.fragments

import android.content.Intent
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import com.tencent.connect.UserInfo
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseFragment
import com.obdedex.civilizationjn.callback.LoginAndRegisterView
import com.obdedex.civilizationjn.mvp.presenter.LoginAndRegisterPresenter
import com.obdedex.civilizationjn.net.event.LoginEvent
import com.obdedex.civilizationjn.net.event.RegisterEvent
import com.obdedex.civilizationjn.ui.activitys.FindPassWordActivity
import com.obdedex.civilizationjn.ui.activitys.ThreePartiesLoginActivity
import com.obdedex.civilizationjn.utils.MUtils
import com.obdedex.civilizationjn.utils.Preference
import java.util.HashMap
import kotlinx.android.synthetic.main.fragment_login.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast
import org.json.JSONObject

class LoginFragment : BaseFragment(), LoginAndRegisterView, PlatformActionListener {
    /**
     * Built with this fragment as its view, so its results come back through onLoginSuccess,
     * onLoginError, onThreeLoginSuccess and onThreeLoginError.
     */
    private var presenter: LoginAndRegisterPresenter = LoginAndRegisterPresenter(this)
    var api: IWXAPI? = null
    /**
     * Only sets Message.what for the Weibo callbacks; sinaHandler branches on arg1, not on this
     * value.
     */
    private var MSG_ACTION_CCALLBACK = 2
    private var mTencent: Tencent? = null
    private var mInfo: UserInfo? = null  //qq用户信息
    private var isServerSideLogin = false
    private var sinaId = ""
    private var sinaNikeName = ""
    private var sinaImageUrl = ""
    private var openid = ""
    private var nikename = ""
    private var aurl = ""
    /**
     * Chooses which stored identity onThreeLoginError forwards. mHandler sets it to 0 and
     * sinaHandler sets it to 1, each just before calling ThreeloginCommit.
     */
    private var loginType = 0   //0:qq登陆  1:新浪登陆
    /**
     * Backed by Preference under the key "username". Written after a successful password login and
     * read by initView to prefill the phone field.
     */
    private var userName by Preference("username", "")
    /**
     * Stores the MD5 form from MUtils.md5_pass, the same value that was sent to the server.
     */
    private var passWord by Preference("password", "")

    //第三方登录的回调监听类
    private open inner class BaseUiListener : IUiListener {
        // A null or empty JSON response hides the dialog and shows a failure toast. This return
        // only leaves this method, so an override calling super must check the response again.
        override fun onComplete(response: Any?) {
            if (null == response) {
                hideDialog()
                requireActivity().toast("登录失败")
                return
            }
            val jsonResponse = response as JSONObject
            if (null != jsonResponse && jsonResponse.length() == 0) {
                hideDialog()
                requireActivity().toast("登录失败")
                return
            }
            Log.e("tag", "QQ登陆成功返回结果-" + response.toString())
            doComplete(response)
        }

        override fun onError(e: UiError) {
            hideDialog()
            requireActivity().toast("onError: " + e.errorDetail)
        }

        override fun onCancel() {
            hideDialog()
            requireActivity().toast("onCancel: ")
            // The flag is reset only on cancel; the other callbacks leave it as it is.
            if (isServerSideLogin) {
                isServerSideLogin = false
            }
        }

        protected fun doComplete(values: JSONObject) {

        }
    }

    override fun init() {
        super.init()
        // Paired with unregister in onDestroy, so events stop reaching the fragment once it is
        // destroyed.
        EventBus.getDefault().register(this)
        initView()
        initListener()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RegisterEvent) {
    }

    private fun initView() {
        regToWx()
        // loginQQ, initOpenidAndToken and updateUserInfo all dereference this instance with !!, so
        // it must exist before the QQ button is tapped.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", activity?.applicationContext)
        if (userName != "") {
            phone.setText(userName)
        }
        // Puts the cursor after the prefilled text; when nothing was saved, the length is 0.
        phone.setSelection(phone.text.toString().length)

    }

    private fun initListener() {
        loginCommit.onClick {
            // Both fields must be non-empty. The password is hashed before sending, matching what
            // onLoginSuccess saves.
            if (!TextUtils.isEmpty(phone.text.toString()) && !TextUtils.isEmpty(password.text.toString())) {
                showProgressDialog("登录中...")
                presenter.loginCommit(phone.text.toString(), MUtils.md5_pass(password.text.toString()))
            } else {
                requireActivity().toast("请输入账号/密码")
            }
        }
        forgetPassword.onClick {
            startActivity(Intent(activity, FindPassWordActivity::class.java))
        }
        weixinLogin.onClick {
            // api is set by regToWx during initView, so it is non-null once init has run.
            if (!api!!.isWXAppInstalled) {
                requireActivity().toast("请安装微信客户端之后再进行登录")
                return@onClick
            }
            getCode()
        }
        qqLogin.onClick {
            // The dialog opened here is closed by BaseUiListener's failure paths or by mHandler.
            showProgressDialog()
            loginQQ()
        }
    }

    override fun onLoginSuccess(result: String) {
        super.onLoginSuccess(result)
        hideDialog()
        // Reads the fields when the result arrives, so text edited after submitting is what gets
        // saved.
        userName = phone.text.toString()
        passWord = MUtils.md5_pass(password.text.toString())
        requireActivity().toast(result)
        EventBus.getDefault().post(LoginEvent())
    }

    override fun onLoginError(error: String) {
        super.onLoginError(error)
        hideDialog()
        requireActivity().toast(error)
    }

    override fun onThreeLoginSuccess(result: String) {
        super.onThreeLoginSuccess(result)
        hideDialog()
        requireActivity().toast(result)
        EventBus.getDefault().post(LoginEvent())
    }

    override fun onThreeLoginError(error: String) {
        super.onThreeLoginError(error)
        hideDialog()
        // loginType 0 forwards the QQ openid, nickname and avatar with type "qq". Any other value
        // forwards the Weibo values with type "sina".
        if (loginType == 0) {
            startActivity(Intent(activity, ThreePartiesLoginActivity::class.java)
                    .putExtra("openId", openid)
                    .putExtra("nikename", nikename)
                    .putExtra("imageUrl", aurl)
                    .putExtra("type", "qq"))
        } else {  //新浪返回的头像和昵称为空时做容错处理
            if (sinaNikeName.isEmpty())
                sinaNikeName = ""
            if (sinaImageUrl.isEmpty())
                // An empty Weibo avatar becomes "error", so the imageUrl extra is never empty.
                sinaImageUrl = "error"
            startActivity(Intent(activity, ThreePartiesLoginActivity::class.java)
                    .putExtra("openId", sinaId)
                    .putExtra("nikename", sinaNikeName)
                    .putExtra("imageUrl", sinaImageUrl)
                    .putExtra("type", "sina"))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 已登录则先注销，再发起QQ登录
     */
    fun loginQQ() {
        // A still-valid session is logged out first, so each tap goes through a fresh login and
        // loginListener receives a new token response.
        if (!mTencent!!.isSessionValid) {
            mTencent!!.login(activity, "all", loginListener)
        } else {
            mTencent!!.logout(activity)
            mTencent!!.login(activity, "all", loginListener)
        }
    }

    var loginListener: IUiListener = object : BaseUiListener() {
        override fun onComplete(response: Any?) {
            super.onComplete(response)
            // Needed because the early return in super.onComplete only exits the superclass
            // method.
            if (response == null || (response as JSONObject).length() == 0) return
            // The token must be set before updateUserInfo, because that method does nothing unless
            // the session is valid.
            initOpenidAndToken(response as JSONObject)
            updateUserInfo()
        }
    }

    /**
     * 初始化openid和ToKen
     */
    fun initOpenidAndToken(jsonObject: JSONObject) {
        // getString throws JSONException when a key is absent. The catch then leaves openid and
        // the Tencent token unchanged.
        try {
            val token = jsonObject.getString("access_token")
            val expires = jsonObject.getString("expires_in")
            val openId = jsonObject.getString("openid")
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent!!.setAccessToken(token, expires)
                mTencent!!.openId = openId
                openid = openId
            }
        } catch (e: Exception) {
        }

    }

    /**
     * Receives the results of updateUserInfo. what 0 carries the profile JSON, while 1 and 2 only
     * close the dialog and their obj strings are not read.
     */
    internal var mHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    val response = msg.obj as JSONObject
                    // A profile without "nickname" just hides the dialog, and no third-party login
                    // is sent.
                    if (response.has("nickname")) {
                        Log.e("tag", "获取用户信息成功，返回结果：" + response.toString())
                        //拿到昵称
                        nikename = response.optString("nickname")
                        //拿到第三方头像
                        if (response.has("figureurl_qq_1")) {
                            // figureurl_qq_1 takes priority over figureurl_1. If neither exists,
                            // aurl keeps its earlier value, which starts empty.
                            aurl = response.optString("figureurl_qq_1")
                        } else if (response.has("figureurl_1")) {
                            aurl = response.optString("figureurl_1")
                        }
                        showProgressDialog("登录中...")
                        loginType = 0
                        // Sends the openid saved by initOpenidAndToken; the outcome arrives in
                        // onThreeLoginSuccess or onThreeLoginError.
                        presenter.ThreeloginCommit(openid, "qq")
                    } else {
                        hideDialog()
                    }
                }
                1 -> {
                    //获取用户信息错误
                    hideDialog()
                }

                2 -> {
                    hideDialog()
                }
            }
        }
    }

    private fun updateUserInfo() {
        // Relies on the token set by initOpenidAndToken. The SDK callbacks only post Messages, and
        // mHandler does the field and dialog work.
        if (mTencent != null && mTencent!!.isSessionValid) {
            val listener = object : IUiListener {

                override fun onError(e: UiError) {
                    val message = Message()
                    message.obj = "把手机时间改成获取网络时间"
                    message.what = 1
                    mHandler.sendMessage(message)
                }

                override fun onComplete(response: Any) {
                    val message = Message()
                    message.obj = response
                    message.what = 0
                    mHandler.sendMessage(message)
                }

                override fun onCancel() {
                    val message = Message()
                    message.obj = "获取用户信息失败"
                    message.what = 2
                    mHandler.sendMessage(message)
                }
            }
            // The UserInfo request uses the token and openid just stored on mTencent.
            mInfo = UserInfo(activity, mTencent!!.qqToken)
            mInfo!!.getUserInfo(listener)
        }
    }

    /**
     * 注册到微信
     */
    private fun regToWx() {
        // The same app id goes to createWXAPI and registerApp; the third argument turns on the
        // SDK's signature check.
        api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", true)
        api!!.registerApp("YOUR_WX_APP_ID")
    }

    /**
     * 获取Code
     */
    private fun getCode() {
        val req = SendAuth.Req()
        // snsapi_userinfo asks permission to read the user's profile. Under OAuth, state is
        // returned unchanged with the authorization response.
        req.scope = "snsapi_userinfo"
        req.state = "carjob_wx_login"
        api!!.sendReq(req)
    }

    /**
     * Authorizes Weibo through ShareSDK with SSO enabled; the outcome arrives at this fragment's
     * PlatformActionListener methods.
     */
    private fun thirdSinaLogin() {
        val sina = ShareSDK.getPlatform(SinaWeibo.NAME)
        sina.SSOSetting(true)
        sina.platformActionListener = this
        sina.authorize()
    }

    /**
     * All three callbacks encode the outcome in arg1 (1 complete, 2 error, 3 cancel), put the
     * action in arg2, and put the platform or the Throwable in obj.
     */
    override fun onComplete(platform: Platform?, action: Int, hashMap: HashMap<String, Any>?) {
        val message = Message()
        message.what = MSG_ACTION_CCALLBACK
        message.arg1 = 1
        message.arg2 = action
        message.obj = platform
        sinaHandler.sendMessage(message)
        Log.e("hasMap", hashMap.toString())
    }

    override fun onCancel(platform: Platform, action: Int) {
        val message = Message()
        message.what = MSG_ACTION_CCALLBACK
        message.arg1 = 3
        message.arg2 = action
        message.obj = platform
        sinaHandler.sendMessage(message)
    }

    override fun onError(platform: Platform, action: Int, t: Throwable) {
        val message = Message()
        message.what = MSG_ACTION_CCALLBACK
        message.arg1 = 2
        message.arg2 = action
        message.obj = t
        sinaHandler.sendMessage(message)
    }

    /**
     * On success it reads the id, name and icon from the platform's stored db, not from the
     * callback's hashMap.
     */
    internal var sinaHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {

            when (msg.arg1) {
                1 -> {
                    val db = ShareSDK.getPlatform(SinaWeibo.NAME).db
                    sinaId = db.userId
                    sinaNikeName = db.userName
                    sinaImageUrl = db.userIcon
                    showProgressDialog("登录中...")
                    loginType = 1
                    presenter.ThreeloginCommit(sinaId, "sina")
                }
                2 -> {//失败
                    requireActivity().toast("微博登录失败")
                }
                3 -> {//取消
                    requireActivity().toast("取消授权")
                }
            }
        }
    }

    /**
     * This layout provides the views (phone, password, loginCommit and others) reached through the
     * synthetic properties imported above.
     */
    override fun getlayoutResId(): Int {
        return R.layout.fragment_login
    }

}
