/*
 * Sends a collect request for one article and reports the outcome to the view. The article id and
 * category are wrapped in CollectParam, serialized with Gson and posted to Api.COLLECTION_ARTICLE
 * through RequestUtil, and the reply is parsed as GenerModel. On returnCode "200" the server's msg
 * goes to onCollectSuccess. On any other code the msg goes to onCollectError, and "40003" first
 * clears CApp.instance.login and posts TapeOut.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.CollectContract
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.CollectParam
import org.greenrobot.eventbus.EventBus

class CollectPresenter(val view: CollectContract.View) : CollectContract.Presenter{

    override fun collect(articleId: String, category: String) {
        val collectParam = CollectParam(articleId, category)
        val json = Gson().toJson(collectParam)
        RequestUtil
            .sendRequestPost(json.toString(), Api.COLLECTION_ARTICLE, object : NetPostCallBack{
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, GenerModel::class.java)
                    if (model.returnCode == "200") {
                        view.onCollectSuccess(model.msg)
                    }else{
                        if (model.returnCode == "40003"){
                            CApp.instance.login = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onCollectError(model.msg)
                    }
                }

                // Network failures reuse onCollectError, passing the failure text in place of a
                // server msg.
                override fun onFail(error: String?) {
                    view.onCollectError(error!!)
                }
            })
    }


}
