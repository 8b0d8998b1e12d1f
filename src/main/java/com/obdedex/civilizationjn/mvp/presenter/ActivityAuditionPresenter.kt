/*
 * Loads a paged list of activity entries and sends likes for them, reporting each result to one
 * view. The first load and the load-more path post the same endpoint with a PageLimitParam; they
 * differ only in the start value and in the view callbacks they reach. A like posts an
 * ActivityLikeParam to a separate endpoint. Each reply is parsed with Gson, and returnCode 200
 * means success. No state is kept between calls, so the methods can be called in any order.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.ActivityAuditionContract
import com.obdedex.civilizationjn.mvp.model.ActivityAuditionModel
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.ActivityLikeParam
import com.obdedex.civilizationjn.net.param.PageLimitParam
import org.greenrobot.eventbus.EventBus

class ActivityAuditionPresenter(
        val view: ActivityAuditionContract.View
) : ActivityAuditionContract.Presenter {

    /**
     * Always asks for the start of the list by passing 0 and 10 to PageLimitParam, and the entries
     * reach onActivityAuditionSuccess.
     */
    override fun getActivityAuditionData() {
        RequestUtil.sendRequestPost(//请求参数
                Gson().toJson(PageLimitParam(0, 10)).toString(),
                //请求访问地址
                Api.GET_ACTIVITY_CHOICE,
                object : NetPostCallBack {//处理成功或失败
                    override fun onSuccess(result: String) {
                        val model: ActivityAuditionModel = Gson().fromJson<ActivityAuditionModel>(result, ActivityAuditionModel::class.java)
                        if (model.returnCode == "200") {
                            // A 200 reply without data still counts as success: the view receives
                            // an empty ArrayList, so its success callback never sees null.
                            if (model.data != null) {
                                view.onActivityAuditionSuccess(model.data)
                            } else {
                                view.onActivityAuditionSuccess(ArrayList())
                            }
                        } else {
                            // returnCode 40003 also clears the login flag and posts TapeOut before
                            // onActivityAuditionError runs; other non-200 codes only report msg.
                            if (model.returnCode == "40003") {
                                CApp.instance.setLogin(false)
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onActivityAuditionError(model.msg!!)
                        }
                    }

                    override fun onFail(error: String?) {
                        view.onActivityAuditionError(error!!)
                    }
                }
        )
    }

    /**
     * Builds the same request as getActivityAuditionData, but pos replaces the 0 and 10 stays as
     * the second value; for example, pos = 10 sends PageLimitParam(10, 10). Results go to the More
     * callbacks, which keeps them apart from a first load.
     */
    override fun getMoreActivityAuditionData(pos: Int) {
        RequestUtil.sendRequestPost(//请求参数
                Gson().toJson(PageLimitParam(pos, 10)).toString(),
                //请求访问地址
                Api.GET_ACTIVITY_CHOICE,
                object : NetPostCallBack {//处理成功或失败
                    override fun onSuccess(result: String) {
                        val model: ActivityAuditionModel = Gson().fromJson<ActivityAuditionModel>(result, ActivityAuditionModel::class.java)
                        if (model.returnCode == "200") {
                            // Applies the same empty-list fallback as the first load, so a 200
                            // reply with no data gives onMoreActivityAuditionSuccess an empty
                            // list.
                            if (model.data != null) {
                                view.onMoreActivityAuditionSuccess(model.data)
                            } else {
                                view.onMoreActivityAuditionSuccess(ArrayList())
                            }
                        } else {
                            // Handles 40003 the same way as the other requests: the login flag is
                            // cleared, TapeOut is posted, and then the error callback runs.
                            if (model.returnCode == "40003") {
                                CApp.instance.setLogin(false)
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onMoreActivityAuditionError(model.msg!!)
                        }
                    }

                    override fun onFail(error: String?) {
                        view.onMoreActivityAuditionError(error!!)
                    }
                }
        )
    }

    /**
     * Matches ActivityAuditionGiveLikePresenter.likeCount. On success the view always gets the
     * literal string success, not anything taken from the reply.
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
                            if (model.returnCode == "40003") {
                                CApp.instance.setLogin(false)
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onLikeCountError(model.msg!!)
                        }
                    }

                    override fun onFail(error: String?) {
                        view.onLikeCountError(error!!)
                    }
                }
        )
    }
}
