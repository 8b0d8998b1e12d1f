/*
 * Drives a view that shows entries from Api.GET_MY_COMMUNITY for a userId and lets the user like a
 * community article. Listing works in two steps: a first load sends 0 as the starting value and a
 * load-more sends the caller's pos, both in a MyTopicParam posted through RequestUtil and parsed
 * as CommunithModel. Liking posts a RecommentLikeEvent body to Api.LIKED_COMMUNITY_ARTICLE and
 * parses the reply as GenerModel. Each path treats "200" as success and "40003" as a case that
 * also clears CApp.instance.login and posts TapeOut before the error callback.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.MyRecommendContract
import com.obdedex.civilizationjn.mvp.model.CommunithModel
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.RecommentLikeEvent
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.MyTopicParam
import org.greenrobot.eventbus.EventBus

/**
 * Stateless apart from the View, so a like and a list request can be in flight together and report
 * independently.
 */
class MyRecommendPresenter(val view: MyRecommendContract.View) : MyRecommendContract.Presenter{

    /**
     * The request body is a RecommentLikeEvent serialized by Gson, so the fields sent are those of
     * that class holding communityId.
     */
    override fun recommendLike(communityId:String) {
        RequestUtil.sendRequestPost(Gson().toJson(RecommentLikeEvent(communityId)).toString(),
            Api.LIKED_COMMUNITY_ARTICLE,
            object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, GenerModel::class.java)
                    // The reply body is not read on success; the View receives the literal
                    // "success" string, and any refresh of counts is left to the View.
                    if (model.returnCode == "200") {
                        view.recommendLikeSuccess("success")
                    } else {
                        // "40003" clears the shared login flag and broadcasts TapeOut before the
                        // like error is shown.
                        if (model.returnCode == "40003") {
                            CApp.instance.login = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.recommendLikeError(model.msg!!)
                    }
                }

                // A failed request reports its message through the same like-error callback as a
                // server-side error code.
                override fun onFail(error: String?) {
                    view.recommendLikeError(error!!)
                }
            })
    }

    /**
     * First page for userId: MyTopicParam carries 0, 10 and the id, posted to
     * Api.GET_MY_COMMUNITY.
     */
    override fun getRecommendData(userId: String) {
        RequestUtil.sendRequestPost(Gson().toJson(MyTopicParam(0, 10,userId)).toString(),
            Api.GET_MY_COMMUNITY,
            object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, CommunithModel::class.java)
                    if (model.returnCode == "200") {
                        // Null data becomes an empty ArrayList, so a user with no entries gets an
                        // empty success rather than an error.
                        if (model.data != null) view.onRecommendSuccess(model.data!!)
                        else view.onRecommendSuccess(ArrayList())
                    } else {
                        // Non-200 codes always end in onRecommendError; "40003" additionally
                        // resets the login flag and posts TapeOut.
                        if (model.returnCode == "40003") {
                            CApp.instance.login = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onRecommendError(model.msg!!)
                    }
                }

                override fun onFail(error: String?) {
                    view.onRecommendError(error!!)
                }
            })
    }

    /**
     * Same request with pos in place of 0 and the same userId; results go to the onMore callbacks
     * so the View can append instead of replace.
     */
    override fun getMoreRecommendData(pos: Int, userId: String) {
        RequestUtil.sendRequestPost(Gson().toJson(MyTopicParam(pos, 10,userId)).toString(),
            Api.GET_MY_COMMUNITY,
            object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, CommunithModel::class.java)
                    if (model.returnCode == "200") {
                        // As on the first page, a missing list is delivered as empty, which the
                        // View can treat as no further pages.
                        if (model.data != null) view.onMoreRecommendSuccess(model.data!!)
                        else view.onMoreRecommendSuccess(ArrayList())
                    } else {
                        if (model.returnCode == "40003") {
                            CApp.instance.login = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onMoreRecommendError(model.msg!!)
                    }
                }

                override fun onFail(error: String?) {
                    view.onMoreRecommendError(error!!)
                }
            })
    }
}
