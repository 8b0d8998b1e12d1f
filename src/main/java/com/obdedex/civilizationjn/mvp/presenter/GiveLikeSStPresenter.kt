/*
 * Sends a like for one civilized scene and reports the outcome to the view. The scene id is
 * wrapped in GiveLikeSStParam, turned into JSON by Gson and POSTed to Api.LIKED_SCENE. The reply
 * is parsed as GenerModel, and only returnCode "200" counts as success. Any other code goes to the
 * error callback with the server's msg. Code "40003" first clears CApp's login flag and posts a
 * TapeOut event.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.GiveLikeSStContract
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.GiveLikeSStParam
import org.greenrobot.eventbus.EventBus

class GiveLikeSStPresenter(val view: GiveLikeSStContract.View) : GiveLikeSStContract.Presenter {
    override fun GiveLikeSSt(civilizedSceneId: String) {
        RequestUtil.sendRequestPost(Gson().toJson(GiveLikeSStParam(civilizedSceneId)).toString(),
            Api.LIKED_SCENE, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, GenerModel::class.java)
                    if (model.returnCode == "200") {
                        view.onGiveLikeSStSuccess("提交成功")
                    } else {
                        if (model.returnCode == "40003") {
                            CApp.instance.isLogin = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onGiveLikeSStError(model.msg)
                    }
                }

                override fun onFail(error: String?) {
                    // The non-null assertion means a null error text throws here instead of
                    // reaching onGiveLikeSStError.
                    view.onGiveLikeSStError(error!!)
                }
            })
    }
}
