/*
 * Serves one screen with two jobs: enrolling in an activity, and a paged list of civilized
 * activities. Every method serializes a parameter object with Gson, posts it through RequestUtil
 * and branches on the string returnCode of the parsed reply. Code "200" goes to a success
 * callback. Any other code goes to an error callback, and "40003" first logs the user out through
 * CApp and a TapeOut event. The list methods differ only in the starting position and in which
 * pair of view callbacks they use.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.CivilizationPracticeActContract
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.ActivityRegistrationEvent
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.PageLimitParam
import org.greenrobot.eventbus.EventBus

class CivilizationPracticeActPresenter(val view: CivilizationPracticeActContract.View) : CivilizationPracticeActContract.Presenter{
    override fun activityRegistration(activityId: String) {
        // ActivityRegistrationEvent serves here only as the request body that Gson serializes. It
        // is never posted on the EventBus.
        val param = ActivityRegistrationEvent(activityId)
        val sendParam = Gson().toJson(param).toString()

        RequestUtil.sendRequestPost(sendParam,
            Api.ACTIVITY_ENROLL,
            object : NetPostCallBack {


                override fun onSuccess(result: String) {
                    val model = Gson().fromJson<GenerModel>(result, GenerModel::class.java)

                    if(model.returnCode == "200"){

                        // On success the view gets a fixed Chinese confirmation string instead of
                        // the server's msg.
                        view.onActivityRegistrationSuccess("活动报名成功")
                    }else{
                        // Clearing the login flag and posting TapeOut happen before the view sees
                        // the error, so subscribers to TapeOut may act while the error is being
                        // shown.
                        if(model.returnCode == "40003"){
                            CApp.getInstance().setLogin(false)
                            EventBus.getDefault().post( TapeOut())
                        }
                        view.onActivityRegistrationError(model.msg)
                    }
                }

                override fun onFail(error: String?) {
                    view.onActivityRegistrationError(error!!)
                }
            })
    }

    override fun getCivilizationPracticeActData() {
        // The first page always starts at position 0 and uses the same 10 as the load-more call.
        val param = PageLimitParam(0, 10)
        val sendParam = Gson().toJson(param).toString()

        RequestUtil.sendRequestPost(sendParam,
            Api.GET_CIVILIZED_ACTIVITY,
            object : NetPostCallBack {


                override fun onSuccess(result: String) {
                    val model = Gson().fromJson<VolunteerActivityModel>(result, VolunteerActivityModel::class.java)

                    if(model.returnCode == "200"){
                        // Null data becomes an empty list, so the view can append or replace
                        // without a null check.
                        if(model.data != null ) {
                            view.onCivilizationPracticeActSuccess(model.data)
                        }else{
                            view.onCivilizationPracticeActSuccess(arrayListOf())
                        }
                    }else{
                        if(model.returnCode == "40003"){
                            CApp.getInstance().setLogin(false)
                            EventBus.getDefault().post( TapeOut())
                        }
                        view.onCivilizationPracticeActError(model.msg)
                    }
                }

                override fun onFail(error: String?) {
                    view.onCivilizationPracticeActError(error!!)
                }
            })
    }

    override fun getMoreCivilizationPracticeActData(pos: Int) {
        // pos goes in as the first PageLimitParam argument unchanged. The presenter neither stores
        // nor advances it, so the view must pass the position of the next page each time.
        val param = PageLimitParam(pos, 10)
        val sendParam = Gson().toJson(param).toString()

        RequestUtil.sendRequestPost(sendParam,
            Api.GET_CIVILIZED_ACTIVITY,
            object : NetPostCallBack {


                override fun onSuccess(result: String) {
                    val model = Gson().fromJson<VolunteerActivityModel>(result, VolunteerActivityModel::class.java)

                    if(model.returnCode == "200"){
                        if(model.data != null ) {
                            view.onMoreCivilizationPracticeActSuccess(model.data)
                        }else{
                            view.onMoreCivilizationPracticeActSuccess(arrayListOf())
                        }
                    }else{
                        // Unlike the comment presenter's load-more call, this one does handle
                        // "40003": it logs out and posts TapeOut just as the first-page load does.
                        if(model.returnCode == "40003"){
                            CApp.getInstance().setLogin(false)
                            EventBus.getDefault().post( TapeOut())
                        }
                        view.onMoreCivilizationPracticeActError(model.msg)
                    }
                }

                // A transport failure ends the load-more attempt through the same error callback
                // as a rejected reply.
                override fun onFail(error: String?) {
                    view.onMoreCivilizationPracticeActError(error!!)
                }
            })
    }
}
