/*
 * Requests a list from Api.MY_COLLECTION in two modes, a first load and a load-more keyed by pos,
 * and hands the result to the contract View. Each method serializes a MyCollectParam with Gson,
 * posts it through RequestUtil, parses the reply into TalkCivilizationModel and picks a View
 * callback by returnCode. The two modes differ only in the first value sent and in which pair of
 * View callbacks they reach, so the View can keep a fresh list apart from an appended one. A
 * returnCode of "40003" also clears CApp.instance.login and posts TapeOut on the EventBus before
 * the error callback runs.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.model.TalkCivilizationModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.MyCollectParam
import com.obdedex.handover.mvp.contract.MyCollectTalkCivilizationContract
import org.greenrobot.eventbus.EventBus

/**
 * Holds nothing but the View, so calls share no state and may overlap; each reply is routed to the
 * View in whatever order the callbacks arrive.
 */
class MyCollectTalkCivilizationPresenter(val view: MyCollectTalkCivilizationContract.View) :
    MyCollectTalkCivilizationContract.Presenter {

    /**
     * First-load request: MyCollectParam is built with 0, 10 and "2", and the JSON string becomes
     * the POST body.
     */
    override fun getMyCollectTalkCivilizationList() {
        RequestUtil.sendRequestPost(
            Gson().toJson(MyCollectParam(0, 10, "2")).toString(),
            Api.MY_COLLECTION,
            object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, TalkCivilizationModel::class.java)
                    // Only "200" is treated as success; a null data field is replaced by an empty
                    // ArrayList, so the success callback always receives a list.
                    if (model.returnCode == "200") {
                        if (model.data != null) view.onMyCollectTalkCivilizationListSuccess(model.data!!)
                        else view.onMyCollectTalkCivilizationListSuccess(ArrayList())
                    } else {
                        // Every other code ends in the error callback, and "40003" first sets the
                        // shared login flag to false and broadcasts TapeOut, so subscribers see
                        // the flag already cleared.
                        if (model.returnCode == "40003") {
                            CApp.instance.login = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onMyCollectTalkCivilizationListError(model.msg!!)
                    }
                }

                // Request failures reuse the same error callback as server codes, so the View gets
                // only a message string either way.
                override fun onFail(error: String?) {
                    view.onMyCollectTalkCivilizationListError(error!!)
                }
            })
    }

    /**
     * Identical to the first load except that pos is sent in place of 0; the caller must compute
     * pos, since it is passed on unchanged.
     */
    override fun getMoreMyCollectTalkCivilizationList(pos: Int) {
        RequestUtil.sendRequestPost(
            Gson().toJson(MyCollectParam(pos, 10, "2")).toString(),
            Api.MY_COLLECTION,
            object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, TalkCivilizationModel::class.java)
                    if (model.returnCode == "200") {
                        if (model.data != null) view.onMyCollectTalkCivilizationMoreListSuccess(model.data!!)
                        else view.onMyCollectTalkCivilizationMoreListSuccess(ArrayList())
                    } else {
                        if (model.returnCode == "40003") {
                            CApp.instance.login = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onMyCollectTalkCivilizationMoreListError(model.msg!!)
                    }
                }

                override fun onFail(error: String?) {
                    view.onMyCollectTalkCivilizationMoreListError(error!!)
                }
            })
    }

}
