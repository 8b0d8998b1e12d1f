/*
 * Registers the current user for a volunteer service activity. activityRegistration serializes an
 * ActivityRegistrationEvent that holds the activity id and posts it to Api.ACTIVITY_ENROLL. The
 * reply is parsed as a GenerModel. Code 200 reports success, code 40003 clears the login flag and
 * posts TapeOut before reporting msg, and any other code reports msg as an error.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.VolunteerServiceApplyContract
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.ActivityRegistrationEvent
import com.obdedex.civilizationjn.net.event.TapeOut
import org.greenrobot.eventbus.EventBus

/**
 *    desc   :  志愿服务活动报名
 */
class VolunteerServiceApplyPresenter(view: VolunteerServiceApplyContract.View) : VolunteerServiceApplyContract.Presenter {

    val view = view

    override fun activityRegistration(activityId: String) {
        // The request body is built from ActivityRegistrationEvent, not from a param class, so its
        // JSON shape is whatever that class serializes.
        RequestUtil.sendRequestPost(Gson().toJson(ActivityRegistrationEvent(activityId)).toString(), Api.ACTIVITY_ENROLL, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                var model: GenerModel = Gson().fromJson(result, GenerModel::class.java)
                if (model.returnCode == "200") {
                    // Success shows a fixed message and ignores the server's msg.
                    view.onActivityRegistrationSuccess("活动报名成功")
                } else if (model.returnCode == "40003") {
                    // The login state is cleared and TapeOut is posted before the view is told of
                    // the error.
                    CApp.getInstance().setLogin(false)
                    EventBus.getDefault().post(TapeOut())
                    view.onActivityRegistrationError(model.msg)
                } else {
                    view.onActivityRegistrationError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                // Network failures reuse the same error method, so the view cannot tell them apart
                // from server-side errors.
                view.onActivityRegistrationError(error!!)
            }


        })
    }
}
