/*
 * Drives the account screens: each Presenter method builds a request parameter through ParamUtil,
 * serializes it with Gson and posts it via RequestUtil to one Api endpoint, then parses the reply
 * into a model and calls the matching success or error method on the view. A returnCode of "200"
 * counts as success, and any other code passes the server's msg to the view. The bind and login
 * paths also store the returned user data in the UserInfoManager singleton and set the CApp login
 * flag, which other screens share. The methods keep no state between calls and can be called in
 * any order.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.LoginAndRegisterView
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.LoginAndRegisterContract
import com.obdedex.civilizationjn.mvp.model.LoginModel
import com.obdedex.civilizationjn.mvp.model.RegisterModel
import com.obdedex.civilizationjn.mvp.model.VerificationCodeModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.ParamUtil
import com.obdedex.civilizationjn.utils.Preference
import com.obdedex.civilizationjn.utils.UserInfoManager
import org.greenrobot.eventbus.EventBus

/**
 * Holds only the view; every request's outcome returns through that view from an anonymous
 * NetPostCallBack, so the presenter itself carries nothing from one call to the next.
 */
class LoginAndRegisterPresenter(val view: LoginAndRegisterView) :
    LoginAndRegisterContract.Presenter {


    /**
     * Binds a third-party identity (openId and type) to a phone account by sending nickname,
     * avatar, phone, password and code together to Api.BIND_ACCOUNT; a successful bind is then
     * treated as a login.
     */
    override fun threeLoginRegisterCommit(
        nickName: String,
        avatar: String,
        openId: String,
        type: String,
        phone: String,
        password: String,
        code: String
    ) {
        val param =
            ParamUtil.getThreeRegisterParam(nickName, avatar, openId, type, phone, password, code)
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.BIND_ACCOUNT, object :
            NetPostCallBack {
            override fun onSuccess(result: String) {
                // Gson returns null for an empty body, and in that case neither view callback
                // runs.
                val bean = Gson().fromJson(result, LoginModel::class.java)
                if (bean != null) {
                    if (bean.returnCode == "200") {//登录成功
                        // A successful bind logs the user in: the returned data replaces the
                        // stored user and the app-wide login flag is set, as in the login paths.
                        val userInfoManager = UserInfoManager.getInstance()
                        userInfoManager.setUserInfo(bean.data)
                        CApp.getInstance().isLogin = true
                        view.onThreeRegisterSuccess("绑定成功")
                    } else {
                        // Only this failure code also clears the login flag and posts a TapeOut
                        // event on the default EventBus for its subscribers; every failure, this
                        // one included, still reaches onThreeRegisterError.
                        if (bean.returnCode == "40003") {//token未传或者过期
                            CApp.getInstance().isLogin = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onThreeRegisterError(bean.msg)
                    }
                }
            }

            override fun onFail(error: String?) {
                view.onThreeRegisterError(error!!)
            }

        })
    }


    /**
     * Third-party login goes to the same Api.LOGIN endpoint as loginCommit; only the parameters
     * built by ParamUtil differ.
     */
    override fun ThreeloginCommit(openId: String, type: String) {
        // These locals are delegated to Preference under the keys "username" and "password" with
        // empty defaults; the success callback assigns them, so the returned values go through the
        // delegate's setter.
        var userName: String by Preference("username", "")
        var passWord: String by Preference("password", "")
        val param = ParamUtil.getThreeLoginParam(openId, type)
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.LOGIN, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val bean = Gson().fromJson(result, LoginModel::class.java)
                if (bean != null) {
                    if (bean.returnCode == "200") {//登录成功
                        val userInfoManager = UserInfoManager.getInstance()
                        userInfoManager.setUserInfo(bean.data)
                        CApp.getInstance().isLogin = true
                        // Unlike loginCommit, this path also hands the server-supplied user name
                        // and password to the Preference delegates declared above.
                        userName = bean.data.userName
                        passWord = bean.data.password
                        view.onThreeLoginSuccess("登录成功")
                    } else {
                        // No return code gets special handling here; every non-200 reply only
                        // forwards msg.
                        view.onThreeLoginError(bean.msg)
                    }
                }
            }

            override fun onFail(error: String?) {
                view.onLoginError(error!!)
            }
        })
    }

    /**
     * Asks the server to send a verification code to phone; the view learns only whether the
     * request succeeded, plus msg on failure.
     */
    override fun sendCode(phone: String) {
        val param = ParamUtil.getVerificationCodeParam(phone)
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.GET_VERIFICATION_CODE, object :
            NetPostCallBack {
            override fun onSuccess(result: String) {
                val bean = Gson().fromJson(result, VerificationCodeModel::class.java)
                if (bean != null) {
                    if (bean.returnCode == "200") {
                        view.onSendSuccess("发送验证码成功")
                    } else {
                        view.onSendError(bean.msg)
                    }
                }
            }

            override fun onFail(error: String?) {
                view.onSendError(error!!)
            }

        })
    }

    /**
     * Password login; on "200" it sets the login flag and stores the returned user, but leaves the
     * Preference keys untouched.
     */
    override fun loginCommit(user: String, password: String) {
        val param = ParamUtil.getLoginParam(user, password)
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.LOGIN, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val bean = Gson().fromJson(result, LoginModel::class.java)
                if (bean != null) {
                    if (bean.returnCode == "200") {//登录成功
                        CApp.getInstance().isLogin = true
                        val userInfoManager = UserInfoManager.getInstance()
                        userInfoManager.setUserInfo(bean.data)
                        view.onLoginSuccess("登录成功")
                    } else {
                        view.onLoginError(bean.msg)
                    }
                }
            }

            override fun onFail(error: String?) {
                view.onLoginError(error!!)
            }
        })
    }

    /**
     * Registration only creates the account: success stores no user data and leaves the login flag
     * as it was, so a separate login is needed for those.
     */
    override fun registerCommit(phone: String, password: String, code: String) {
        val param = ParamUtil.getRegisterParam(phone, password, code)
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.REGISTER, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val bean = Gson().fromJson(result, RegisterModel::class.java)
                if (bean != null) {
                    if (bean.returnCode == "200") {
                        view.onRegisterSuccess("注册成功")
                    } else {
                        view.onRegisterError(bean.msg)
                    }
                }
            }

            override fun onFail(error: String?) {
                view.onRegisterError(error!!)
            }
        })
    }

    /**
     * Resets the password with a phone verification code; like registration it changes no local
     * login state.
     */
    override fun findPassword(phone: String, code: String, newPassword: String) {
        val param = ParamUtil.getFindPasswordParam(phone, newPassword, code)
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.FORGET_PASSWORD, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                // The reset reply is parsed with the same RegisterModel as registration, and only
                // returnCode and msg are read.
                val bean = Gson().fromJson(result, RegisterModel::class.java)
                if (bean != null) {
                    if (bean.returnCode == "200") {
                        view.onFindPasswordSuccess("找回密码成功")
                    } else {
                        view.onFindPasswordError(bean.msg)
                    }
                }
            }

            override fun onFail(error: String?) {
                view.onFindPasswordError(error!!)
            }

        })
    }
}
