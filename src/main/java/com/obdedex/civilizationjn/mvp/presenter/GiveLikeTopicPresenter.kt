/*
 * Likes a community article. The community id is wrapped in GiveLikeParam, serialised with Gson
 * and POSTed to Api.LIKED_COMMUNITY_ARTICLE. The reply is read as GenerModel: returnCode "200"
 * gives the view a fixed success message, and any other code gives the error callback the server's
 * msg. For "40003" the presenter first sets CApp.instance.isLogin to false and posts TapeOut on
 * the default EventBus, so the logout also reaches other subscribers.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.GiveLikeTopicContract
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.GiveLikeParam
import org.greenrobot.eventbus.EventBus

class GiveLikeTopicPresenter(val view: GiveLikeTopicContract.View) : GiveLikeTopicContract.Presenter {
    override fun GiveLikeTopic(communityId: String) {
        RequestUtil.sendRequestPost(Gson().toJson(GiveLikeParam(communityId)).toString(),
            Api.LIKED_COMMUNITY_ARTICLE, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, GenerModel::class.java)
                    if (model.returnCode == "200") {
                        view.onGiveLikeTopicSuccess("提交成功")
                    } else {
                        if (model.returnCode == "40003") {
                            CApp.instance.isLogin = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onGiveLikeTopicError(model.msg)
                    }
                }

                override fun onFail(error: String?) {
                    view.onGiveLikeTopicError(error!!)
                }
            })
    }
}
