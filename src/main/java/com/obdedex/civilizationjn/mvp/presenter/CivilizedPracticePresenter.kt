/*
 * Loads lists of civilized-practice items for one category through a single POST endpoint and
 * hands them to the view. Each request serializes a CivilizedPracticeParam with Gson, sends it
 * through RequestUtil to Api.GET_CIVILIZED_PRACTICE_BYCATEGORY, and parses the reply as
 * CivilizedPracticeModel. The first-load and follow-on methods differ only in the first parameter
 * value and in which pair of view callbacks receives the outcome. A returnCode of "200" counts as
 * success. Any other code goes to the error callback with the server's msg, and "40003" also
 * clears CApp.instance.login and posts a TapeOut event first.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.CivilizedPracticeContract
import com.obdedex.civilizationjn.mvp.model.CivilizedPracticeModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.CivilizedPracticeParam
import org.greenrobot.eventbus.EventBus

class CivilizedPracticePresenter(val view: CivilizedPracticeContract.View) : CivilizedPracticeContract.Presenter{

    override fun getCivilizedPractice(category: Int) {
        // The first value is 0 for the initial load, while getMoreCivilizedPractice puts the
        // caller's pos there instead, keeping 10 and category the same.
        val json = Gson().toJson(CivilizedPracticeParam(0, 10, category))
        RequestUtil.sendRequestPost(json, Api.GET_CIVILIZED_PRACTICE_BYCATEGORY, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, CivilizedPracticeModel::class.java)
                if (model.returnCode == "200") {
                    // A success reply with no data still reaches the success callback, as an empty
                    // ArrayList, so the view is never handed null.
                    if (model.data != null)
                        view.onCivilizedPracticeSuccess(model.data!!)
                    else
                        view.onCivilizedPracticeSuccess(ArrayList())
                } else{
                    // Only this code clears the login flag and posts TapeOut, and it does so
                    // before the view hears of the error; other non-200 codes leave login
                    // unchanged.
                    if (model.returnCode == "40003"){
                        CApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onCivilizedPracticeError(model.msg)
                }
            }

            // Transport failures reuse the same error callback as a rejected reply, carrying the
            // failure text instead of the server msg.
            override fun onFail(error: String?) {
                view.onCivilizedPracticeError(error!!)
            }
        })
    }

    override fun getMoreCivilizedPractice(category: Int, pos: Int) {
        // Differs from getCivilizedPractice only in passing pos as the first value, and results
        // and errors go to the onMore callbacks so the view can keep them apart from a fresh load.
        val json = Gson().toJson(CivilizedPracticeParam(pos, 10, category))
        RequestUtil
            .sendRequestPost(json, Api.GET_CIVILIZED_PRACTICE_BYCATEGORY, object : NetPostCallBack{
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, CivilizedPracticeModel::class.java)
                    if (model.returnCode == "200") {
                        if (model.data != null)
                            view.onMoreCivilizedPracticeSuccess(model.data!!)
                        else
                            view.onMoreCivilizedPracticeSuccess(ArrayList())
                    }
                    else{
                        if (model.returnCode == "40003"){
                            CApp.instance.login = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onMoreCivilizedPracticeError(model.msg)
                    }
                }

                override fun onFail(error: String?) {
                    view.onMoreCivilizedPracticeError(error!!)
                }
            })
    }

}
