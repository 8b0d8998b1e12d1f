/*
 * Submits a password change and reports the outcome to the view. updatePassword builds the request
 * body with ParamUtil, serializes it to JSON with Gson and posts it to Api.UPDATE_PASSWORD. The
 * callback parses the reply as a RegisterModel and chooses the view method by returnCode. Code
 * 40003 also clears the app's login flag and posts a TapeOut event before the error reaches the
 * view.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.UpdatePasswordContract
import com.obdedex.civilizationjn.mvp.model.RegisterModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.ParamUtil
import org.greenrobot.eventbus.EventBus

/**
 *    desc   :  密码修改
 */
class UpdatePasswordPresenter(view: UpdatePasswordContract.View) : UpdatePasswordContract.Presenter {

    /**
     * The view supplied at construction; both request callbacks report to it.
     */
    val view = view

    override fun updatePassword(oldPassrord: String, newPassword: String) {
        var param = ParamUtil.getUpdatePasswordParam(oldPassrord, newPassword)
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.UPDATE_PASSWORD, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                // The model is nullable because Gson returns null for an empty body, and in that
                // case the view is not told anything.
                var model:RegisterModel? = Gson().fromJson(result, RegisterModel::class.java)
                if (model !=null){
                    if (model.returnCode == "200"){
                        // On success the view gets a fixed message instead of the server's msg
                        // text.
                        view.onUpdatePasswordSuccess("修改密码成功")
                    }else if (model.returnCode == "40003"){
                        // The login flag is cleared and TapeOut is posted before the view receives
                        // the server message.
                        CApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                        view.onUpdatePasswordError(model.msg)
                    }else {
                        view.onUpdatePasswordError(model.msg)
                    }
                }
            }

            override fun onFail(error: String?) {
                // Transport failures pass the callback's error text to the same error method that
                // server-side codes use.
                view.onUpdatePasswordError(error!!)
            }
        })
    }
}
