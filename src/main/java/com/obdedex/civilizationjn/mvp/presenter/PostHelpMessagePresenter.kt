/*
 * Serializes the help-message parameter to JSON, posts it to the send-help endpoint through
 * RequestUtil, and reports the outcome to the view through its success or error callback. The
 * response body is parsed as GenerModel, where returnCode "200" counts as success and any other
 * code passes the server's msg to the error callback.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.PostHelpMessageContract
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.PostHelpMessageParam
import org.greenrobot.eventbus.EventBus

class PostHelpMessagePresenter(val view: PostHelpMessageContract.View) : PostHelpMessageContract.Presenter {
    override fun PostHelpMessage(param: PostHelpMessageParam) {
        RequestUtil.sendRequestPost(Gson().toJson(param), Api.SEND_HELP, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val generModel = Gson().fromJson(result, GenerModel::class.java)
                if (generModel.returnCode == "200") {
                    view.onPostHelpMessageSuccess("success")
                } else {
                    // Code "40003" also clears the login flag on CApp and posts a TapeOut event on
                    // the default EventBus before the error callback, so subscribers can react to
                    // the logged-out state.
                    if(generModel.returnCode=="40003"){
                        CApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onPostHelpMessageError(generModel.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onPostHelpMessageError(error!!)
            }
        })
    }
}
