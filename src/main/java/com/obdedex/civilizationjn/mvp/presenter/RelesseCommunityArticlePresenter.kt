/*
 * Publishes a community article and loads the list of article categories for the publishing form.
 * Publishing POSTs the Gson-serialized ReleaseCommunityParam, while the category list is a GET
 * with no body. Both callbacks treat returnCode "200" as success and otherwise hand the server msg
 * to the view's error method. On "40003" they first set CApp.instance.login to false and post
 * TapeOut.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.ReleaseCommunityArticleContract
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.mvp.model.MessageTypeModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.ReleaseCommunityParam

import org.greenrobot.eventbus.EventBus

/**
 *发布社区文章 Presenter
 */
class RelesseCommunityArticlePresenter(val view: ReleaseCommunityArticleContract.View) : ReleaseCommunityArticleContract.Presenter {
    override fun ReleaseCommunityArticle(param: ReleaseCommunityParam) {
        RequestUtil.sendRequestPost(Gson().toJson(param), Api.RELEASE_COMMUNITYARTICLE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GenerModel::class.java)
                // Success reports only the fixed text "success", and the rest of the server reply
                // is not forwarded.
                if (model.returnCode == "200") {
                    view.onReleaseCommunityArticleSuccess("success")
                } else {
                    if (model.returnCode == "40003") {
                        CApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onReleaseCommunityArticleError(model.msg)
                }
            }

            // A null failure message throws NullPointerException out of the callback rather than
            // reaching onReleaseCommunityArticleError.
            override fun onFail(error: String?) = if (error != null) {
                view.onReleaseCommunityArticleError(error)
            } else {
                throw NullPointerException()
            }

        })
    }

    override fun getMessageType() {
        RequestUtil.sendRequestGet(Api.GET_COMMU_CATEGORY, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, MessageTypeModel::class.java)
                if (model.returnCode == "200") {
                    // The parsed category data goes to the view as is, with no null check.
                    view.onMessageTypeSuccess(model.data)
                } else {
                    if (model.returnCode == "40003") {
                        CApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onMessageTypeError(model.msg)
                }
            }

            // As with publishing, a null failure message throws NullPointerException instead of
            // reaching onMessageTypeError.
            override fun onFail(error: String?) = if (error != null) {
                view.onMessageTypeError(error)
            } else {
                throw NullPointerException()
            }

        })
    }

}
