/*
 * Presenter that posts a report on an article to Api.TIP_OFF and relays the outcome to the view.
 * The article id, content and label are serialized together with Gson. Code "200" yields a fixed
 * success string, and other codes yield the server's msg; "40003" first clears CApp.instance.login
 * and posts TapeOut.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.TipOffContract
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.TipOffParam
import org.greenrobot.eventbus.EventBus

//我的举报 P
class TipOffPresenter(val view: TipOffContract.View) : TipOffContract.Presenter {
    override fun tipOff(articleId: String, content: String, label: String) {
        val requestJson = Gson().toJson(TipOffParam(articleId, content, label)).toString()
        RequestUtil.sendRequestPost(requestJson, Api.TIP_OFF, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GenerModel::class.java)
                if (model.returnCode == "200") {
                    //成功
                    view.onTipOffSuccess("成功")
                } else {

                    if (model.returnCode == "40003") {//退出弹出登录框
                        CApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }

                    view.onTipOffError(model.msg)
                }
            }

            // Network failures reported by RequestUtil reach the same error callback as rejected
            // responses, so the view cannot tell them apart by callback.
            override fun onFail(error: String?) {
                view.onTipOffError(error!!)
            }
        })
    }

}
