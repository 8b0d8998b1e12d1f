/*
 * Loads and pages a category of civilized practice entries through POST requests and passes the
 * results to the view. getNewJiangningData sends CivilizedPracticeParam with 0 as its first
 * argument, and getMoreNewJiangningData sends the same body with the caller's pos there instead.
 * Both parse the reply with Gson into CivilizedPracticeModel and call one success or one error
 * method on the view, with first-load and load-more results kept on separate callbacks. A 40003
 * code also clears the login flag and posts TapeOut.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.NewJiangningContract
import com.obdedex.civilizationjn.mvp.model.CivilizedPracticeModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.CivilizedPracticeParam
import org.greenrobot.eventbus.EventBus

class NewJiangningPresenter(val view:NewJiangningContract.View): NewJiangningContract.Presenter {
    override fun getNewJiangningData(category:Int) {
        // The body is the JSON form of CivilizedPracticeParam(0, 10, category). For category 3 it
        // matches what getMoreNewJiangningData(3, 0) would send.
        RequestUtil.sendRequestPost(Gson().toJson(CivilizedPracticeParam(0,10,category)).toString(),Api.GET_CIVILIZED_PRACTICE_BYCATEGORY,object: NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result,CivilizedPracticeModel::class.java)
                if(model.returnCode == "200"){
                    if(model.data != null) {
                        view.onNewJiangningSuccess(model.data)
                    } else {
                        // Null data on a "200" reply is turned into an empty list, so the view
                        // needs no null check on success.
                        view.onNewJiangningSuccess(arrayListOf())
                    }
                } else {
                    // 40003: the login is no longer valid, log out and notify
                    if(model.returnCode == "40003") {
                        CApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onNewJiangningError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onNewJiangningError(error!!)
            }

        })
    }

    /**
     * The presenter keeps no state besides view, so the caller must track pos and pass it on each
     * call. It goes into the body unchanged.
     */
    override fun getMoreNewJiangningData(category:Int, pos: Int) {
        RequestUtil.sendRequestPost(Gson().toJson(CivilizedPracticeParam(pos,10,category)).toString(),Api.GET_CIVILIZED_PRACTICE_BYCATEGORY,object: NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, CivilizedPracticeModel::class.java)
                if (model.returnCode == "200") {
                    if (model.data != null) {
                        view.onMoreNewJiangningSuccess(model.data)
                    } else {
                        view.onMoreNewJiangningSuccess(arrayListOf())
                    }
                } else {
                    // Expired-login handling matches the first load: the flag is cleared and
                    // TapeOut posted before the load-more error is shown.
                    if (model.returnCode == "40003") {
                        CApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onMoreNewJiangningError(model.msg)
                }
            }

            // Transport failures go to the load-more error callback, not the first-load one, so
            // the view can tell which request failed.
            override fun onFail(error: String?) {
                view.onMoreNewJiangningError(error!!)
            }

        })
    }
}
