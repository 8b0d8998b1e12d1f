/*
 * Fetches one user's profile by id and hands it to the view. getUserInfo puts the id into a
 * UserInfoParam, serializes it with Gson and posts it to Api.GET_USER_INFO. The reply is parsed as
 * a LoginModel. Code 200 with data delivers that data, and code 40003 clears the login flag and
 * posts TapeOut. Every other code, and 200 without data, goes to the view's error method.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.UserInfoContract
import com.obdedex.civilizationjn.mvp.model.LoginModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.UserInfoParam
import org.greenrobot.eventbus.EventBus

/**
 *    desc   :  获取用户信息
 */
class UserInfoPresenter(view: UserInfoContract.View) : UserInfoContract.Presenter {

    val view = view

    override fun getUserInfo(userId: String) {
        var param = UserInfoParam()
        // The id is the only field this method sets on the parameter object before serialization.
        param.id = userId
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.GET_USER_INFO, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                var model:LoginModel = Gson().fromJson(result,LoginModel::class.java)
                if (model.returnCode == "200"){
                    // A 200 reply with no data still counts as a failure, and the view receives
                    // the literal text "fail".
                    if (model.data!=null){
                        view.onUserInfoSuccess(model.data!!)
                    }else{
                        view.onUserInfoError("fail")
                    }
                }else if (model.returnCode == "40003"){
                    // Same logout handling as the other presenters: the flag is cleared and the
                    // event posted, then the server message is shown.
                    CApp.getInstance().setLogin(false)
                    EventBus.getDefault().post(TapeOut())
                    view.onUserInfoError(model.msg)
                }else{
                    view.onUserInfoError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onUserInfoError(error!!)
            }
        })
    }
}
