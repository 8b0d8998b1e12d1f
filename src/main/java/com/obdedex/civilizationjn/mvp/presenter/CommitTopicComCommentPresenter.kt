/*
 * Posts a reply to a topic comment identified by reviewId and reports the result to the view. The
 * id and text are packed into TopicComCommentParam, serialized with Gson and posted to
 * Api.REPLY_COMMENT. A GenerModel reply with returnCode "200" produces a fixed success string. Any
 * other code forwards the server msg to the error callback, first clearing CApp.instance.login and
 * posting TapeOut when the code is "40003".
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.TopicComCommentCommitContact
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.TopicComCommentParam
import org.greenrobot.eventbus.EventBus

class CommitTopicComCommentPresenter(val view: TopicComCommentCommitContact.View) : TopicComCommentCommitContact.Presenter{

    override fun commitTopicComComment(reviewId: String, reviewContent: String) {
        val json = Gson().toJson(TopicComCommentParam(reviewId, reviewContent))
        RequestUtil
            .sendRequestPost(json, Api.REPLY_COMMENT, object : NetPostCallBack{
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, GenerModel::class.java)
                    if (model.returnCode == "200") {
                        view.onCommitTopicComCommentSuccess("发布成功")
                    }
                    else{
                        if (model.returnCode == "40003"){
                            CApp.instance.login = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onCommitTopicComCommentError(model.msg)
                    }
                }

                // Failures that bring no parsed reply reach the same error callback, carrying the
                // failure text.
                override fun onFail(error: String?) {
                    view.onCommitTopicComCommentError(error!!)
                }
            })
    }



}
