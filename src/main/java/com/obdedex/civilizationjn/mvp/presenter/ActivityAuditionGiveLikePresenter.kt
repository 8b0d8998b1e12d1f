/*
 * Sends a like for one activity to the server and reports the outcome to its view. likeCount
 * serialises the id with Gson and posts it through RequestUtil, and the NetPostCallBack parses the
 * reply as a GenerModel. returnCode 200 counts as success, and any other code is an error that
 * carries the server's msg.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.ActivityAuditionGiveLikeContract
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.ActivityLikeParam
import org.greenrobot.eventbus.EventBus

class ActivityAuditionGiveLikePresenter(
        val view: ActivityAuditionGiveLikeContract.View
) : ActivityAuditionGiveLikeContract.Presenter {
    /**
     * Nothing is returned here; the outcome arrives later through either onLikeCountSuccess or
     * onLikeCountError on the view.
     */
    override fun likeCount(activityId: String) {
        RequestUtil.sendRequestPost(//请求参数
                Gson().toJson(ActivityLikeParam(activityId)).toString(),
                //请求访问地址
                Api.LIKE_ACTIVITY_CHOICE,
                object : NetPostCallBack {//处理成功或失败
                    override fun onSuccess(result: String) {
                        val model: GenerModel = Gson().fromJson<GenerModel>(result, GenerModel::class.java)
                        if (model.returnCode == "200") {
                            view.onLikeCountSuccess("success")
                        } else {
                            // For returnCode 40003 the app's login flag is cleared and a TapeOut
                            // event is posted on the default EventBus before the error reaches the
                            // view, so both the view and any TapeOut subscriber learn of it.
                            if (model.returnCode == "40003") {
                                CApp.instance.setLogin(false)
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onLikeCountError(model.msg!!)
                        }
                    }

                    // Transport failures skip the returnCode checks, so they never touch the login
                    // flag.
                    override fun onFail(error: String?) {
                        view.onLikeCountError(error!!)
                    }
                }
        )
    }
}
