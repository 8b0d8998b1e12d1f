/*
 * Requests civilized practice entries by category over POST for the peasants view and supports a
 * follow-up load from a given position. Both methods build a CivilizedPracticeParam, serialize it
 * with Gson and send it to the same endpoint. Each reply is parsed into CivilizedPracticeModel and
 * routed to exactly one view method, on a first-load or load-more callback pair. A 40003 code
 * clears the login flag on CApp and broadcasts TapeOut before the error callback runs.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.NewPeasantsContract
import com.obdedex.civilizationjn.mvp.model.CivilizedPracticeModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.CivilizedPracticeParam
import org.greenrobot.eventbus.EventBus

class NewPeasantsPresenter(val view:NewPeasantsContract.View): NewPeasantsContract.Presenter {
    override fun getNewPeasantsData(category:Int) {
        // The first argument is fixed at 0 here. The load-more method sends the same request with
        // pos in that slot, so both paths share one endpoint and body shape.
        RequestUtil.sendRequestPost(Gson().toJson(CivilizedPracticeParam(0,10,category)).toString(),Api.GET_CIVILIZED_PRACTICE_BYCATEGORY,object: NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result,CivilizedPracticeModel::class.java)
                if(model.returnCode == "200"){
                    if(model.data != null) {
                        view.onNewPeasantsSuccess(model.data)
                    } else {
                        // An empty list replaces null data, so a "200" reply always reaches the
                        // success callback with a non-null list.
                        view.onNewPeasantsSuccess(arrayListOf())
                    }
                } else {
                    // 40003: the login is no longer valid, log out and notify
                    if(model.returnCode == "40003") {
                        CApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onNewPeasantsError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onNewPeasantsError(error!!)
            }

        })
    }

    /**
     * pos is not checked or adjusted here. Whatever the caller passes, for example 20, goes
     * straight into the request body.
     */
    override fun getMoreNewPeasantsData(category:Int, pos: Int) {
        RequestUtil.sendRequestPost(Gson().toJson(CivilizedPracticeParam(pos,10,category)).toString(),Api.GET_CIVILIZED_PRACTICE_BYCATEGORY,object: NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, CivilizedPracticeModel::class.java)
                if (model.returnCode == "200") {
                    if (model.data != null) {
                        view.onMoreNewPeasantsSuccess(model.data)
                    } else {
                        view.onMoreNewPeasantsSuccess(arrayListOf())
                    }
                } else {
                    // Only 40003 logs the user out. Every other non-"200" code just reports msg
                    // through the load-more error callback.
                    if (model.returnCode == "40003") {
                        CApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onMoreNewPeasantsError(model.msg)
                }
            }

            // Network failures skip parsing and pass the error text directly to the load-more
            // error method.
            override fun onFail(error: String?) {
                view.onMoreNewPeasantsError(error!!)
            }

        })
    }
}
