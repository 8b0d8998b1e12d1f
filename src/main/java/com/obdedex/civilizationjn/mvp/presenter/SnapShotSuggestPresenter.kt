/*
 * Presenter that sends three POST requests for civilized scenes and reports each outcome to the
 * view: liking a scene, loading the first page, and loading a later page. Each request body is
 * JSON built with Gson, and each response is parsed into a model whose returnCode decides the
 * path. Code "200" routes data to a success callback. Any other code routes msg to an error
 * callback, and "40003" first clears CApp.instance.login and posts a TapeOut event on EventBus.
 * Transport failures from RequestUtil go to the same error callback.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.SnapShotSuggestContract
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.mvp.model.SnapShotModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.SnapShotLikeEvent
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.PageLimitParam
import org.greenrobot.eventbus.EventBus

//瞬间建议 P
class SnapShotSuggestPresenter(val view: SnapShotSuggestContract.View) : SnapShotSuggestContract.Presenter {

    /**
     * Sends the scene id to Api.LIKED_SCENE; on success the view receives the fixed string
     * "success", not anything taken from the response.
     */
    override fun snapShotLikeSuggest(civilizedSceneId: String): Unit {
        val requestJson = Gson().toJson(SnapShotLikeEvent(civilizedSceneId)).toString()
        RequestUtil.sendRequestPost(requestJson, Api.LIKED_SCENE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GenerModel::class.java)
                if (model.returnCode == "200") {
                    //成功
                    view.onSnapShotLikeSuccess("success")
                } else {

                    // The login flag is set false and TapeOut is posted before the view's error
                    // callback runs, so the logout happens even if the view ignores the error.
                    if (model.returnCode == "40003") {//退出弹出登录框
                        CApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }

                    view.onSnapShotLikeError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onSnapShotLikeError(error!!)
            }
        })
    }

    //请求文化建议瞬间
    override fun getSnapShotSuggest() {
        // PageLimitParam(0, 10) asks for the first page; getMoreSnapShotSuggest sends the same
        // shape with pos in place of 0.
        val requestJson = Gson().toJson(PageLimitParam(0, 10)).toString()
        RequestUtil.sendRequestPost(requestJson, Api.GET_CIVILIZED_SCENE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, SnapShotModel::class.java)
                if (model.returnCode == "200") {
                    //成功
                    if (model.data != null) {
                        view.onSnapShotSuggestSuccess(model.data)
                    } else {
                        // A missing data list becomes an empty list, so a successful but empty
                        // result still reaches the view as a non-null list.
                        view.onSnapShotSuggestSuccess(ArrayList())
                    }
                } else {

                    if (model.returnCode == "40003") {//退出弹出登录框
                        CApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }

                    view.onSnapShotSuggestError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onSnapShotSuggestError(error!!)
            }
        })
    }


    //请求文化建议瞬间
    override fun getMoreSnapShotSuggest(pos: Int) {
        // pos is sent as the first PageLimitParam value with the same limit of 10, e.g. pos 20
        // yields PageLimitParam(20, 10); results go to the separate "more" callbacks.
        val requestJson = Gson().toJson(PageLimitParam(pos, 10)).toString()
        RequestUtil.sendRequestPost(requestJson, Api.GET_CIVILIZED_SCENE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, SnapShotModel::class.java)
                if (model.returnCode == "200") {
                    //成功
                    if (model.data != null) {
                        view.onMoreSnapShotSuggestSuccess(model.data)
                    } else {
                        // Same empty-list substitution as the first page, delivered through the
                        // "more" success callback.
                        view.onMoreSnapShotSuggestSuccess(ArrayList())
                    }
                } else {

                    if (model.returnCode == "40003") {//退出弹出登录框
                        CApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }

                    view.onMoreSnapShotSuggestError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onMoreSnapShotSuggestError(error!!)
            }
        })
    }
}
