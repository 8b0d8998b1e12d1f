/*
 * Posts a top-level comment on a community topic and reports the result to the view. The community
 * id and text become a TopicCommentParam, which Gson serializes and RequestUtil posts to
 * Api.INSERT_COMMUNITY_COMMENT. A GenerModel reply with returnCode "200" triggers the success
 * callback with a fixed string. Other codes send msg to the error callback, and "40003" also marks
 * CApp.instance.login false and posts TapeOut beforehand.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.TopicCommentCommitContact
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.TopicCommentParam
import org.greenrobot.eventbus.EventBus

class CommitTopicCommentPresenter(val view: TopicCommentCommitContact.View) : TopicCommentCommitContact.Presenter{

    override fun commitTopicComment(communityId: String, reviewContent: String) {
        val json = Gson().toJson(TopicCommentParam(communityId, reviewContent))
        RequestUtil
            .sendRequestPost(json, Api.INSERT_COMMUNITY_COMMENT, object : NetPostCallBack{
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, GenerModel::class.java)
                    // Unlike CollectPresenter, success here ignores the server msg and always
                    // shows the same fixed text.
                    if (model.returnCode == "200") {
                        view.onCommitTopicCommentSuccess("发布成功")
                    }
                    else{
                        if (model.returnCode == "40003"){
                            CApp.instance.login = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onCommitTopicCommentError(model.msg)
                    }
                }

                override fun onFail(error: String?) {
                    view.onCommitTopicCommentError(error!!)
                }
            })
    }



}
