/*
 * Loads civilization talk entries for a category from Api.GET_CIVILIZATION_TALK. There are two
 * forms: a first load that always starts at position 0, and a load-more that starts at the
 * caller's pos. Both send the fixed value 10 as the second argument of CivilizedPracticeParam.
 * Each reply is parsed as TalkCivilizationModel and routed to its own pair of view callbacks, so
 * the view can tell a refresh from an append. Return codes are handled as in the like presenters:
 * "200" succeeds, "40003" also logs the app out through CApp and TapeOut, and any other code
 * reports msg.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.GoodSamaritanContract
import com.obdedex.civilizationjn.mvp.model.TalkCivilizationModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.CivilizedPracticeParam
import org.greenrobot.eventbus.EventBus

class GoodSamaritanPresenter(val view: GoodSamaritanContract.View) : GoodSamaritanContract.Presenter {
    override fun getGoodSamaritanData(category: Int) {
        // The position is fixed at 0, so calling this again reloads from the start rather than
        // continuing.
        RequestUtil.sendRequestPost(Gson().toJson(CivilizedPracticeParam(0, 10, category)).toString(),
            Api.GET_CIVILIZATION_TALK, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, TalkCivilizationModel::class.java)
                    if (model.returnCode == "200") {
                        if (model.data != null) {
                            view.onGoodSamaritanSuccess(model.data)
                        } else {
                            // A success reply without a data field is turned into an empty list,
                            // so the view's success callback never receives null.
                            view.onGoodSamaritanSuccess(ArrayList<TalkCivilizationModel.DataBean>())
                        }
                    } else {
                        // The logout side effect runs before the error callback, so the view
                        // already sees isLogin as false when it handles the message.
                        if (model.returnCode == "40003") {
                            CApp.instance.isLogin = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onGoodSamaritanError(model.msg)
                    }
                }

                override fun onFail(error: String?) {
                    view.onGoodSamaritanError(error!!)
                }
            })
    }

    override fun getMoreGoodSamaritanData(category: Int, pos: Int) {
        // The request matches the first load except for the position; for example, pos 10 sends
        // CivilizedPracticeParam(10, 10, category). The presenter keeps no paging state, so the
        // caller must track pos itself.
        RequestUtil.sendRequestPost(Gson().toJson(CivilizedPracticeParam(pos, 10, category)).toString(),
            Api.GET_CIVILIZATION_TALK, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, TalkCivilizationModel::class.java)
                    if (model.returnCode == "200") {
                        if (model.data != null) {
                            view.onMoreGoodSamaritanSuccess(model.data)
                        } else {
                            view.onMoreGoodSamaritanSuccess(ArrayList<TalkCivilizationModel.DataBean>())
                        }
                    } else {
                        if (model.returnCode == "40003") {
                            CApp.instance.isLogin = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onMoreGoodSamaritanError(model.msg)
                    }
                }

                override fun onFail(error: String?) {
                    view.onMoreGoodSamaritanError(error!!)
                }
            })
    }
}
