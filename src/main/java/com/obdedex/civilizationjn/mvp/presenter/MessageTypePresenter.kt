/*
 * Loads the community category list with a body-less GET to Api.GET_COMMUNITY_CATEGORY, then
 * passes the parsed MessageTypeModel data to the view, or the server's msg when returnCode is not
 * "200".
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.MessageTypeContract
import com.obdedex.civilizationjn.mvp.model.MessageTypeModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import org.greenrobot.eventbus.EventBus

class MessageTypePresenter(val view: MessageTypeContract.View) :
    MessageTypeContract.Presenter {
    override fun getMessageType() {
        // The GET uses the NetPostCallBack interface, the same callback type the POST requests
        // use.
        RequestUtil.sendRequestGet(Api.GET_COMMUNITY_CATEGORY, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val bean = Gson().fromJson(result, MessageTypeModel::class.java)
                if (bean.returnCode == "200") {
                    view.onMessageTypeSuccess(bean.data)
                } else {
                    // A token failure also clears the shared CApp login flag and posts TapeOut on
                    // the default EventBus, and the view still gets the message afterwards.
                    if (bean.returnCode == "40003") {//token未传或者过期
                        CApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onMessageTypeError(bean.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onMessageTypeError(error!!)
            }

        })
    }
}
