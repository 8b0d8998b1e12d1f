/*
 * Sends volunteer activity enrollment and volunteer activity list requests as JSON POST bodies
 * through RequestUtil, then parses each reply with Gson into a model and reports to the view. A
 * reply whose returnCode is "200" goes to a success callback. Any other code goes to the matching
 * error callback with the server's msg, and code "40003" first clears the app's login flag and
 * posts a TapeOut event. Transport failures reported by onFail reach the same error callbacks. The
 * two list methods hit the same endpoint and differ only in the first parameter argument and in
 * which view callbacks receive the result.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.VolunteerServiceContract
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.ActivityRegistrationEvent
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.VolunteerPageLimitParam
import org.greenrobot.eventbus.EventBus

/**
 * 文明实践志愿服务 presenter
 *
 */
class VolunteerServicePresenter(val view: VolunteerServiceContract.View) : VolunteerServiceContract.Presenter {

    /**
     * 志愿报名请求
     * @param activityId String
     */
    override fun activityRegistration(activityId: String) {

        // The activity id is wrapped in an ActivityRegistrationEvent and serialized, so the server
        // receives it as a JSON object rather than as a bare string.
        val param = ActivityRegistrationEvent(activityId)
        val json = Gson().toJson(param)
        RequestUtil.sendRequestPost(json, Api.ACTIVITY_ENROLL, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GenerModel::class.java)
                // Only the exact string "200" counts as success, and the view then gets a fixed
                // message instead of any text taken from the reply.
                if (model.returnCode == "200") {
                    view.onActivityRegistrationSuccess("活动报名成功")
                } else {

                    // For code 40003 the login flag is reset and TapeOut is broadcast on the
                    // default EventBus before the view sees the error, so any subscriber can react
                    // no matter which screen sent the request.
                    if (model.returnCode == "40003") {
                        CApp.instance.setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onActivityRegistrationError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onActivityRegistrationError(error!!)
            }
        })
    }

    /**
     * 获取志愿服务活动数据
     * @param pos Int
     * @param listTeamId List<String>
     */
    override fun getVolunteerServiceData(pos: Int, listTeamId: MutableList<String>) {
        // The first argument is fixed at 0, so this load always starts from the same point
        // whatever pos holds; 10 and the team id list are sent exactly as in the load-more call.
        val param = VolunteerPageLimitParam(0, 10, listTeamId)
        val json = Gson().toJson(param)
        RequestUtil.sendRequestPost(json, Api.VOLUNTEER_ACTIVITY, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, VolunteerActivityModel::class.java)
                if (model.returnCode == "200") {
                    val data = model.data
                    // A success reply with null data still reaches the success callback, as an
                    // empty list, so the view receives a non-null list on every success.
                    if (data != null) {
                        view.onVolunteerServiceSuccess(data)
                    } else {
                        view.onVolunteerServiceSuccess(mutableListOf())
                    }
                } else {
                    if (model.returnCode == "40003") {
                        CApp.instance.setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }

                    view.onVolunteerServiceError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onVolunteerServiceError(error!!)
            }
        })
    }

    /**
     * 获取更多活动数据
     * @param pos Int
     * @param listTeamId List<String>
     */
    override fun getMoreVolunteerServiceData(pos: Int, listTeamId: MutableList<String>) {
        // This matches the initial load except that pos is passed as the first argument, for
        // example 20 instead of 0, and results go to the onMore callbacks so the view can tell the
        // two loads apart.
        val param = VolunteerPageLimitParam(pos, 10, listTeamId)
        val json = Gson().toJson(param)
        RequestUtil.sendRequestPost(json, Api.VOLUNTEER_ACTIVITY, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, VolunteerActivityModel::class.java)
                if (model.returnCode == "200") {
                    val data = model.data
                    if (data != null) {
                        view.onMoreVolunteerServiceSuccess(data)
                    } else {
                        view.onMoreVolunteerServiceSuccess(mutableListOf())
                    }
                } else {
                    if (model.returnCode == "40003") {
                        CApp.instance.setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onMoreVolunteerServiceError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onMoreVolunteerServiceError(error!!)
            }
        })
    }

}
