/*
 * Sends a like for one comment, identified by commentId, to Api.LIKED_COMMENT and reports the
 * outcome to a GiveLikeCommentContract.View. The id is wrapped in a GiveLikeCommentParam,
 * serialized with Gson and posted through RequestUtil, and only the reply's returnCode and msg are
 * read from the parsed GenerModel.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.GiveLikeCommentContract
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.GiveLikeCommentParam

import org.greenrobot.eventbus.EventBus

/**
 * @des 点赞评论
 */
class GiveLikeCommentPresenter(val view: GiveLikeCommentContract.View) : GiveLikeCommentContract.Presenter {
    override fun GiveLikeComment(commentId: String) {
        val json = Gson().toJson(GiveLikeCommentParam(commentId)).toString()
        RequestUtil.sendRequestPost(json, Api.LIKED_COMMENT, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val genModel = Gson().fromJson(result, GenerModel::class.java)
                // On success the view receives a fixed message string; nothing else from the
                // server reply is passed on.
                if (genModel.returnCode == "200") {
                    view.onGiveLikeCommentSuccess("提交成功")
                } else {
                    // Code "40003" clears isLogin and posts TapeOut before the view's error
                    // callback, and the server's msg is still shown for it.
                    if (genModel.returnCode == "40003") {
                        CApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onGiveLikeCommentError(genModel.msg!!)
                }
            }

            // Transport failures never reach the returnCode checks.
            override fun onFail(error: String?) {
                view.onGiveLikeCommentError(error!!)
            }
        })
    }
}
