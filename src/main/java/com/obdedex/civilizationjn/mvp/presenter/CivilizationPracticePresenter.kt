/*
 * Drives a practice screen with three independent requests: activity enrollment, the first page of
 * civilized activities, and the first page of service-vote entries. Each request posts Gson JSON
 * through RequestUtil and decodes the reply into its own model. It then sends the result to a
 * matching pair of view callbacks, and every method handles "40003" the same way by clearing login
 * and posting TapeOut. No state is shared between the calls, and there is no load-more method, so
 * only position 0 is ever requested.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.CivilizationPracticeContract
import com.obdedex.civilizationjn.mvp.model.ActivityAuditionModel
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.ActivityRegistrationEvent
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.PageLimitParam
import org.greenrobot.eventbus.EventBus

class CivilizationPracticePresenter(val view: CivilizationPracticeContract.View) : CivilizationPracticeContract.Presenter{
    override fun activityRegistration(activityId: String) {
        // The activity id is serialized as an ActivityRegistrationEvent and sent to the same
        // enroll endpoint as in CivilizationPracticeActPresenter.
        val param = ActivityRegistrationEvent(activityId)
        val sendParam = Gson().toJson(param).toString()

        RequestUtil.sendRequestPost(sendParam,
            Api.ACTIVITY_ENROLL,
            object : NetPostCallBack {


                override fun onSuccess(result: String) {
                    val model = Gson().fromJson<GenerModel>(result, GenerModel::class.java)

                    if(model.returnCode == "200"){

                        // The confirmation text is fixed, so a server message sent with a success
                        // reply is never shown.
                        view.onActivityRegistrationSuccess("活动报名成功")
                    }else{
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

    override fun getCivilizationPracticeData() {
        // Same endpoint and first-page parameters as getCivilizationPracticeActData in the other
        // presenter. Only the view callbacks differ.
        val param = PageLimitParam(0, 10)
        val sendParam = Gson().toJson(param).toString()

        RequestUtil.sendRequestPost(sendParam,
            Api.GET_CIVILIZED_ACTIVITY,
            object : NetPostCallBack {


                override fun onSuccess(result: String) {
                    val model = Gson().fromJson<VolunteerActivityModel>(result, VolunteerActivityModel::class.java)

                    if(model.returnCode == "200"){
                        // A "200" reply with null data gives the view an empty list rather than
                        // null.
                        if(model.data != null) {
                            view.onCivilizationPracticeSuccess(model.data)
                        }else{
                            view.onCivilizationPracticeSuccess(arrayListOf())
                        }
                    }else{
                        if(model.returnCode == "40003"){
                            CApp.getInstance().setLogin(false)
                            EventBus.getDefault().post( TapeOut())
                        }
                        view.onCivilizationPracticeError(model.msg)
                    }
                }

                override fun onFail(error: String?) {
                    view.onCivilizationPracticeError(error!!)
                }
            })
    }

    override fun getServiceOrderData() {
        // Requests the first page of the service-vote endpoint and decodes it as
        // ActivityAuditionModel rather than VolunteerActivityModel.
        val param = PageLimitParam(0, 10)
        val sendParam = Gson().toJson(param).toString()

        RequestUtil.sendRequestPost(sendParam,
            Api.GET_SERVICE_VOTE,
            object : NetPostCallBack {


                override fun onSuccess(result: String) {
                    val model = Gson().fromJson<ActivityAuditionModel>(result, ActivityAuditionModel::class.java)

                    if(model.returnCode == "200"){
                        // The null-to-empty rule applies here too, so onServiceOrderSuccess always
                        // gets a list.
                        if(model.data != null) {
                            view.onServiceOrderSuccess(model.data)
                        }else{
                            view.onServiceOrderSuccess(arrayListOf())
                        }
                    }else{
                        // The logout path is the same as for the other two requests, so any of the
                        // three calls can trigger TapeOut.
                        if(model.returnCode == "40003"){
                            CApp.getInstance().setLogin(false)
                            EventBus.getDefault().post( TapeOut())
                        }
                        view.onServiceOrderError(model.msg)
                    }
                }

                // A transport failure reports its message through onServiceOrderError, the same
                // callback used for server error codes.
                override fun onFail(error: String?) {
                    view.onServiceOrderError(error!!)
                }
            })
    }
}
