/*
 * Signs the user up for an activity and records check-in or check-out for it, reporting each
 * outcome to one view. Both methods post a Gson-serialised parameter object to their own endpoint
 * and parse the reply as a GenerModel. On returnCode 200 the success callback gets a fixed
 * message. On 40003 the login flag is cleared and TapeOut is posted before the error callback, and
 * any other code goes straight to the error callback with msg.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.ActivityCheckInContract
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.ActivityRegistrationEvent
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.ActivityCheckInParam
import com.obdedex.civilizationjn.utils.VariableUtil
import org.greenrobot.eventbus.EventBus

class ActivityCheckInPresenter(
        val view: ActivityCheckInContract.View
) : ActivityCheckInContract.Presenter {

    /**
     * The request body is built from ActivityRegistrationEvent, a class from the event package,
     * rather than from a param class.
     */
    override fun activityRegistration(activityId: String) {
        RequestUtil.sendRequestPost(//请求参数
                Gson().toJson(ActivityRegistrationEvent(activityId)).toString(),
                //请求访问地址
                Api.ACTIVITY_ENROLL,
                object : NetPostCallBack {//处理成功或失败
                    override fun onSuccess(result: String) {
                        val model: GenerModel = Gson().fromJson<GenerModel>(result, GenerModel::class.java)
                        if (model.returnCode == "200") {
                            // The success text is a fixed string; nothing from the server's reply
                            // is shown.
                            view.onActivityRegistrationSuccess("活动报名成功")
                        } else {
                            if (model.returnCode == "40003") {
                                CApp.instance.setLogin(false)
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onActivityRegistrationError(model.msg!!)
                        }
                    }

                    override fun onFail(error: String?) {
                        view.onActivityRegistrationError(error!!)
                    }
                }
        )
    }

    /**
     * type is sent to the server inside ActivityCheckInParam and is also reused locally to choose
     * which success message to show.
     */
    override fun activityCheckIn(activityId: String, type: String) {
        RequestUtil.sendRequestPost(//请求参数
                Gson().toJson(ActivityCheckInParam(activityId, type)).toString(),
                //请求访问地址
                Api.ACTIVITY_CHECK,
                object : NetPostCallBack {//处理成功或失败
                    override fun onSuccess(result: String) {
                        val model: GenerModel = Gson().fromJson<GenerModel>(result, GenerModel::class.java)
                        if (model.returnCode == "200") {
                            // Only a type equal to VariableUtil.CHECK_IN gets the first message;
                            // any other value the server accepts gets the second fixed message.
                            if (type == VariableUtil.CHECK_IN) {
                                view.onActivityCheckInSuccess("活动签到成功")
                            } else {
                                view.onActivityCheckInSuccess("活动签退成功")
                            }
                        } else {
                            // The 40003 branch runs before the error callback, so the logged-out
                            // state is already set when the view shows msg.
                            if (model.returnCode == "40003") {
                                CApp.instance.setLogin(false)
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onActivityCheckInError(model.msg!!)
                        }
                    }

                    // Transport failures pass error through unchanged and skip the login-flag
                    // handling.
                    override fun onFail(error: String?) {
                        view.onActivityCheckInError(error!!)
                    }
                }
        )
    }

}
