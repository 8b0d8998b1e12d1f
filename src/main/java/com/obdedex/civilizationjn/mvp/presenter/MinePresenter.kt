/*
 * Sends the Mine screen's requests (user info, avatar or nickname update, check-in status and
 * check-in) through RequestUtil, and turns each reply into one success or error call on the view.
 * Each callback parses the JSON with a fresh Gson into a LoginModel or a SignStatusModel and
 * branches on returnCode. Only "200" counts as success. Any other code goes to the matching error
 * callback with the server's msg, and "40003" first clears CApp's isLogin flag and posts a TapeOut
 * event on the default EventBus. The presenter keeps no state of its own, but updateAvatar and
 * sign store the returned user in UserInfoManager before they notify the view.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.MineContract
import com.obdedex.civilizationjn.mvp.model.LoginModel
import com.obdedex.civilizationjn.mvp.model.SignStatusModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.UserInfoParam
import com.obdedex.civilizationjn.utils.UserInfoManager
import org.greenrobot.eventbus.EventBus

/**
 * Holds only the view it reports to; every request below delivers its result back through this
 * reference.
 */
class MinePresenter(val view: MineContract.View) : MineContract.Presenter {
    /**
     * 获取用户信息
     */
    override fun getUserInfo(userId: String) {
        //创建参数
        val userInfoParam = UserInfoParam().apply {
            // The user id is the only field set on the parameter, which is serialized to JSON and
            // posted as the request body.
            id = userId
        }
        //请求数据
        RequestUtil.sendRequestPost(
            Gson().toJson(userInfoParam).toString(),
            Api.GET_USER_INFO,
            object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    // LoginModel supplies the returnCode, msg and user data that the branches
                    // below read.
                    val loginModel = Gson().fromJson<LoginModel>(result, LoginModel::class.java)
                    //是否请求成功
                    if (loginModel.returnCode == "200") {
                        // Even with returnCode "200", a reply without a data object is reported to
                        // the view as an error with the fixed text "fail", not as a success.
                        if (loginModel.data != null) {
                            view.onUserInfoSuccess(loginModel.data)
                        } else {
                            view.onUserInfoError("fail")
                        }
                    } else {
                        // Every non-200 code reaches onUserInfoError; "40003" also sets isLogin to
                        // false and broadcasts TapeOut before falling through to that same error
                        // call.
                        if (loginModel.returnCode == "40003") {
                            CApp.getInstance().isLogin = false
                            //通知程序重新登录
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onUserInfoError(loginModel.msg)
                    }
                }

                override fun onFail(error: String?) {
                    // Transport failures pass their error text straight to the view.
                    view.onUserInfoError(error!!)
                }
            })
    }

    /**
     * 修改头像/昵称
     */
    override fun updateAvatar(userInfoParam: UserInfoParam) {
        //请求数据
        RequestUtil.sendRequestPost(
            Gson().toJson(userInfoParam).toString(),
            Api.UPDATE_NICKNAME_AVATAR,
            object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val loginModel = Gson().fromJson<LoginModel>(result, LoginModel::class.java)
                    //是否请求成功
                    if (loginModel.returnCode == "200") {

                        // The user cached in UserInfoManager is replaced with the returned user
                        // before the view hears of the change.
                        UserInfoManager.getInstance().setUserInfo(loginModel.data)
                        // Only the avatar field of the returned user is passed on, although the
                        // same endpoint also serves nickname changes.
                        view.onUpdateAvatarSuccess(loginModel.data.avatar)
                    } else {
                        if (loginModel.returnCode == "40003") {
                            CApp.getInstance().isLogin = false
                            //通知程序重新登录
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onUpdateAvatarError(loginModel.msg)
                    }
                }

                override fun onFail(error: String?) {
                    view.onUpdateAvatarError(error!!)
                }
            })
    }

    /**
     * 获取签到状态
     */
    override fun signStatus() {
        //请求数据
        RequestUtil.sendRequestGet(
            Api.GET_CHECKIN_STATUS,
            object : NetPostCallBack {
                // Check-in status is a GET with no body, and its reply is parsed as
                // SignStatusModel rather than LoginModel.
                override fun onSuccess(result: String) {
                    val signStatusModel =
                        Gson().fromJson<SignStatusModel>(result, SignStatusModel::class.java)
                    //是否请求成功
                    if (signStatusModel.returnCode == "200") {
                        view.onSignStatusSuccess(signStatusModel.data)
                    } else {
                        // The "40003" branch matches the other requests: clear the login flag,
                        // post TapeOut, then report msg.
                        if (signStatusModel.returnCode == "40003") {
                            CApp.getInstance().isLogin = false
                            //通知程序重新登录
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onSignStatusError(signStatusModel.msg)
                    }
                }

                override fun onFail(error: String?) {
                    view.onSignStatusError(error!!)
                }
            })
    }

    /**
     * 签到
     */
    override fun sign() {
        //请求数据
        RequestUtil.sendRequestGet(
            Api.CHECK_IN,
            object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val loginModel = Gson().fromJson<LoginModel>(result, LoginModel::class.java)
                    //是否请求成功
                    if (loginModel.returnCode == "200") {
                        // A successful check-in returns a whole user, so it is cached in
                        // UserInfoManager and then handed to the view in full.
                        UserInfoManager.getInstance().setUserInfo(loginModel.data)
                        view.onSignSuccess(loginModel.data)
                    } else {
                        if (loginModel.returnCode == "40003") {
                            CApp.getInstance().isLogin = false
                            //通知程序重新登录
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onSignError(loginModel.msg)
                    }
                }

                override fun onFail(error: String?) {
                    view.onSignError(error!!)
                }
            })
    }
}
