/*
 * Posts a new comment on a civilized scene and reports the outcome to the view. The scene id and
 * text go into SStCommentParam, are serialized with Gson and sent to Api.ADD_SCENE_COMMENT, and
 * the reply is read as GenerModel. Success on returnCode "200" always shows the same fixed string
 * and ignores msg. Other codes forward msg as the error, and "40003" also sets CApp.instance.login
 * to false and posts TapeOut before that.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.SStCommentCommitContact
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.SStCommentParam
import org.greenrobot.eventbus.EventBus

class CommitSStCommentPresenter(val view: SStCommentCommitContact.View) : SStCommentCommitContact.Presenter{

    override fun commitSStComment(civilizedSceneId: String, reviewContent: String) {
        val json = Gson().toJson(SStCommentParam(civilizedSceneId, reviewContent))
        RequestUtil
            .sendRequestPost(json, Api.ADD_SCENE_COMMENT, object :NetPostCallBack{
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, GenerModel::class.java)
                    if (model.returnCode == "200") {
                        view.onCommitSStCommentSuccess("发布成功")
                    }
                    else{
                        // Only this code ends the login state; other failure codes leave it
                        // untouched.
                        if (model.returnCode == "40003"){
                            CApp.instance.login = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onCommitSStCommentError(model.msg)
                    }
                }

                override fun onFail(error: String?) {
                    view.onCommitSStCommentError(error!!)
                }
            })
    }



}
