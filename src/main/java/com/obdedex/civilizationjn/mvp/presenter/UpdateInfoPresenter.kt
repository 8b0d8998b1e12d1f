/*
 * Presenter that sends user profile changes to Api.UPDATE_NICKNAME_AVATAR and keeps the cached
 * user info in step with the server. Both methods post the same UserInfoParam JSON to the same
 * endpoint and parse the reply as LoginModel. On returnCode "200" the returned user data is stored
 * through UserInfoManager before the view is told. Other codes go to the error callback, and
 * "40003" also logs the app out.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.UpdateInfoContract
import com.obdedex.civilizationjn.mvp.model.LoginModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.UserInfoParam
import com.obdedex.civilizationjn.utils.UserInfoManager
import org.greenrobot.eventbus.EventBus

//修改信息p
class UpdateInfoPresenter(val view: UpdateInfoContract.View) : UpdateInfoContract.Presenter {

    //修改用户信息
    override fun UpdateInfoList(userInfoParam: UserInfoParam) {
        // The whole UserInfoParam is serialized, so every field the caller set on it is sent.
        val requestJson = Gson().toJson(userInfoParam).toString()
        RequestUtil.sendRequestPost(requestJson, Api.UPDATE_NICKNAME_AVATAR, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, LoginModel::class.java)
                if (model.returnCode == "200") {
                    val userInfoManager = UserInfoManager.getInstance()
                    // Storing before the view callback means the view can already read the new
                    // info from UserInfoManager inside onUpdateInfoSuccess.
                    userInfoManager.setUserInfo(model.data)
                    //成功
                    view.onUpdateInfoSuccess(model.data)
                } else {
                    if (model.returnCode == "40003") {//退出弹出登录框
                        CApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onUpdateInfoError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onUpdateInfoError(error!!)
            }
        })
    }

    //修改用户头像
    override fun updateAvatar(userInfoParam: UserInfoParam) {
        // Differs from UpdateInfoList only in its callbacks: success passes just model.data.avatar
        // instead of the full user data.
        val requestJson = Gson().toJson(userInfoParam).toString()
        RequestUtil.sendRequestPost(requestJson, Api.UPDATE_NICKNAME_AVATAR, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, LoginModel::class.java)
                if (model.returnCode == "200") {
                    val userInfoManager = UserInfoManager.getInstance()
                    userInfoManager.setUserInfo(model.data)
                    //成功
                    view.onUpdateAvatarSuccess(model.data.avatar)
                } else {
                    if (model.returnCode == "40003") {//退出弹出登录框
                        CApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onUpdateAvatarError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onUpdateAvatarError(error!!)
            }
        })
    }
}
