/*
 * Sends a like for one volunteer activity and reports the result. likeCount wraps the activity id
 * in an ActivityLikeParam, serializes it with Gson and posts it to Api.LIKE_VOLUNTEER_ACTIVITY.
 * The reply is parsed as a GenerModel. Code 200 reports success, code 40003 first clears the login
 * flag and posts TapeOut, and other codes pass the server's msg to the error method.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.VolunteerActGiveLikeContract
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.ActivityLikeParam
import org.greenrobot.eventbus.EventBus

/**
 *    desc   : 志愿活动点赞presenter
 */
class VolunteerActGiveLikePresenter(view:VolunteerActGiveLikeContract.View):VolunteerActGiveLikeContract.Presenter {

   val view = view

    override fun likeCount(activityId: String) {
        // The activity id is passed through the constructor, so the JSON body carries only what
        // ActivityLikeParam serializes.
        var param =ActivityLikeParam(activityId)
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(), Api.LIKE_VOLUNTEER_ACTIVITY, object :NetPostCallBack{
            override fun onSuccess(result: String) {
                var model: GenerModel = Gson().fromJson(result, GenerModel::class.java)
                if (model.returnCode == "200"){
                    // Success sends the fixed string "success" and does not use any value from the
                    // reply.
                    view.onLikeCountSuccess("success")
                }else if (model.returnCode == "40003"){
                    // Clearing login and posting TapeOut happens before the error callback.
                    CApp.getInstance().setLogin(false)
                    EventBus.getDefault().post(TapeOut())
                    view.onLikeCountError(model.msg)
                }else{
                    view.onLikeCountError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onLikeCountError(error!!)
            }

        })
    }
}
