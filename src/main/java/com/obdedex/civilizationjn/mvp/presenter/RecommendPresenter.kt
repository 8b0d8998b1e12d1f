/*
 * Loads the recommended community article list, with paging, and likes single articles, all by
 * JSON POST through RequestUtil. Each callback parses the reply with Gson and treats returnCode
 * "200" as success. Otherwise it sends the server msg to the matching error method, and on "40003"
 * it first marks the app as logged out and posts a TapeOut event. The first load and the load-more
 * path hit the same endpoint and differ only in the first RecommendListParam argument. The caller
 * supplies that position for later pages, and the class holds no state beyond the view reference.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.RecommendContract
import com.obdedex.civilizationjn.mvp.model.CommunithModel
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.RecommentLikeEvent
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.RecommendListParam

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus

/**
 *推荐 Presenter
 */
class RecommendPresenter(val view: RecommendContract.View) : RecommendContract.Presenter {


    override fun recommendLike(communityId: String) {
        // The article id is wrapped in a RecommentLikeEvent so Gson has an object to serialize as
        // the request body. Only success or failure is passed back, not any reply data.
        RequestUtil.sendRequestPost(Gson().toJson(RecommentLikeEvent(communityId)).toString(), Api.LIKED_COMMUNITY_ARTICLE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GenerModel::class.java)
                if (model.returnCode == "200") {
                    view.recommendLikeSuccess("success")
                } else {
                    if (model.returnCode == "40003") {
                        CApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.recommendLikeError(model.msg)
                }
            }

            override fun onFail(error: String?)=if (error != null) {
                view.recommendLikeError(error)
            } else {
                throw NullPointerException()
            }
        })
    }

    override fun getRecommendData(categoryId: String) {
        // The first load always sends 0 as the first argument and 10 as the second.
        // getMoreRecommendData reuses the same 10 and categoryId and changes only the first value,
        // so pos 10 sends RecommendListParam(10, 10, categoryId).
        RequestUtil.sendRequestPost(Gson().toJson(RecommendListParam(0, 10, categoryId)).toString(), Api.GET_COMMUNITY_ARTICLE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, CommunithModel::class.java)
                if (model.returnCode == "200") {
                    // A null data field is replaced by an empty list, so onRecommendSuccess never
                    // receives null.
                    if (model.data != null) {
                        view.onRecommendSuccess(model.data)
                    } else {
                        view.onRecommendSuccess(ArrayList<CommunithModel.DataBean>())
                    }
                } else {
                    if (model.returnCode == "40003") {
                        CApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onRecommendError(model.msg)
                }
            }

            // A null failure message throws NullPointerException instead of calling
            // onRecommendError.
            override fun onFail(error: String?) = if (error != null) {
                view.onRecommendError(error)
            } else {
                throw NullPointerException()
            }

        })
    }

    override fun getMoreRecommendData(pos: Int, categoryId: String) {
        RequestUtil.sendRequestPost(Gson().toJson(RecommendListParam(pos, 10, categoryId)).toString(), Api.GET_COMMUNITY_ARTICLE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, CommunithModel::class.java)
                if (model.returnCode == "200") {
                    // The same null-to-empty rule as the first load applies, so an empty page
                    // reaches onMoreRecommendSuccess rather than the error path.
                    if (model.data != null) {
                        view.onMoreRecommendSuccess(model.data)
                    } else {
                        view.onMoreRecommendSuccess(ArrayList<CommunithModel.DataBean>())
                    }

                } else {
                    if (model.returnCode == "40003") {
                        CApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onMoreRecommendError(model.msg)
                }
            }

            override fun onFail(error: String?) = if (error != null) {
                view.onMoreRecommendError(error)
            } else {
                throw NullPointerException()
            }

        })
    }

}
