/*
 * Posts a reply to a scene comment and reports the outcome to the view. commitSStComComment builds
 * a TopicComCommentParam from the comment id and reply text, the same parameter type
 * CommitTopicComCommentPresenter uses, and posts it to Api.SCENE_COMMENT_REPLY. A GenerModel reply
 * with returnCode "200" yields a fixed success string rather than the server's msg. Other codes
 * pass msg to the error callback, and "40003" first clears CApp.instance.login and posts TapeOut.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.SStComCommentCommitContact
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.TopicComCommentParam
import org.greenrobot.eventbus.EventBus

class CommitSStComCommentPresenter(val view: SStComCommentCommitContact.View) : SStComCommentCommitContact.Presenter{

    override fun commitSStComComment(commentId: String, reviewContent: String) {
        val json = Gson().toJson(TopicComCommentParam(commentId, reviewContent))
        RequestUtil
            .sendRequestPost(json, Api.SCENE_COMMENT_REPLY, object : NetPostCallBack{
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, GenerModel::class.java)
                    if (model.returnCode == "200") {
                        view.onCommitSStComCommentSuccess("发布成功")
                    }
                    else{
                        if (model.returnCode == "40003"){
                            CApp.instance.login = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onCommitSStComCommentError(model.msg)
                    }
                }

                // Transport failures share the error callback with rejected replies, carrying the
                // failure text.
                override fun onFail(error: String?) {
                    view.onCommitSStComCommentError(error!!)
                }
            })
    }



}
