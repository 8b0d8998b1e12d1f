/*
 * Asks the server to send a verification code to a phone number through GET_VERIFICATION_CODE and
 * tells the view whether the request was accepted. The reply is parsed into AllTeamModel only so
 * that returnCode and msg can be read. "200" counts as success, and any other code reports msg.
 * Code "40003" first clears the login flag and posts TapeOut.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.SendCodeContract
import com.obdedex.civilizationjn.mvp.model.AllTeamModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.SendCodeParam
import org.greenrobot.eventbus.EventBus

/**
 * 发送验证码
 */
class SendCodePresenter(val view:SendCodeContract.View):SendCodeContract.Presenter {
    override fun sendCode(phoneNumber: String) {
        RequestUtil.sendRequestPost(Gson().toJson(SendCodeParam(phoneNumber)),
            Api.GET_VERIFICATION_CODE, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val bean = Gson().fromJson(result, AllTeamModel::class.java)
                    if (bean.returnCode=="200"){
                        // Nothing from the reply body is forwarded; the view receives the fixed
                        // string "success".
                        view.onSendCodeSuccess("success")
                    }else{
                        if(bean.returnCode=="40003"){
                            CApp.getInstance().setLogin(false)
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onSendCodeError(bean.msg)
                    }
                }

                override fun onFail(error: String?) {
                    view.onSendCodeError(error!!)
                }

            })
    }

    override fun uiThread(block:()->Unit){
        super.uiThread(block)
    }
}
