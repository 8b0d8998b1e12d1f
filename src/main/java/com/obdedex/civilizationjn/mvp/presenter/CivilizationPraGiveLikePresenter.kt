/*
 * Sends a like for one practice entry and reports the outcome to its view. likeCount wraps the id
 * in CivilizationPraLikeParam, posts its Gson JSON to the like endpoint and reads the reply as a
 * GenerModel. Only the reply's returnCode and msg are used.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.CivilizationPraGiveLikeContract
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.CivilizationPraLikeParam
import org.greenrobot.eventbus.EventBus

class CivilizationPraGiveLikePresenter(val view: CivilizationPraGiveLikeContract.View) : CivilizationPraGiveLikeContract.Presenter{
    override fun likeCount(practiceId: String) {
        val param = CivilizationPraLikeParam(practiceId)
        val sendParam = Gson().toJson(param).toString()

        RequestUtil.sendRequestPost(sendParam,
            Api.LIKE_CIVILIZED_PRACTICE,
            object : NetPostCallBack {


                override fun onSuccess(result: String) {
                    val model = Gson().fromJson<GenerModel>(result, GenerModel::class.java)

                    // Any data in the reply is ignored. On "200" the view always gets the fixed
                    // text "success", not a message from the server.
                    if(model.returnCode == "200"){

                        view.onLikeCountSuccess("success")
                    }else{
                        // On "40003" the login flag is cleared and a TapeOut is posted before the
                        // error callback runs.
                        if(model.returnCode == "40003"){
                            CApp.getInstance().setLogin(false)
                            EventBus.getDefault().post( TapeOut())
                        }
                        view.onLikeCountError(model.msg)
                    }
                }

                // Network failures use the same error callback as server rejections.
                override fun onFail(error: String?) {
                    view.onLikeCountError(error!!)
                }
            })
    }
}
