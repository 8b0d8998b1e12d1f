/*
 * Presenter that posts the user's advice text to Api.SUBMIT_ADVICE and reports the result to the
 * view. On returnCode "200" the view gets a fixed Chinese success message. On any other code it
 * gets the server's msg, and "40003" first marks the app logged out and posts TapeOut on EventBus.
 * Transport failures from RequestUtil reach the same error callback.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.SubmitAdviceContract
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.SubmitAdviceParam
import org.greenrobot.eventbus.EventBus

//我的建议 P
class SubmitAdvicePresenter(val view: SubmitAdviceContract.View) : SubmitAdviceContract.Presenter {

    /**
     * content is wrapped in SubmitAdviceParam and serialized with Gson as the request body.
     */
    override fun submitAdviceIn(content: String) {
        val requestJson = Gson().toJson(SubmitAdviceParam(content)).toString()
        RequestUtil.sendRequestPost(requestJson, Api.SUBMIT_ADVICE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GenerModel::class.java)
                if (model.returnCode == "200") {
                    //成功
                    view.onSubmitAdviceSuccess("留言成功")
                } else {

                    if (model.returnCode == "40003") {//退出弹出登录框
                        CApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }

                    view.onSubmitAdviceError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onSubmitAdviceError(error!!)
            }
        })
    }

}
