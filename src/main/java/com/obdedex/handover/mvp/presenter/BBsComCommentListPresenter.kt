/*
 * Fetches the replies under one community comment and passes either the list or an error message
 * to the view. The comment id is wrapped in TopComCommentListParam, turned into JSON and posted
 * through RequestUtil to Api.GET_COMMUNITY_COMMENTREPLY. The callback parses the reply with Gson
 * into BBSCommentListModel. On a "200" code the view gets the data, or an empty list when data is
 * null, so it never gets null. Any other code goes to the error path, and a "40003" code first
 * logs the user out.
 */
package com.obdedex.handover.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.model.BBSCommentListModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.TopComCommentListParam
import com.obdedex.handover.mvp.contract.BBsComCommentListContract
import org.greenrobot.eventbus.EventBus

class BBsComCommentListPresenter(val view: BBsComCommentListContract.View) : BBsComCommentListContract.Presenter {

    override fun getBBsComCommentList(commentId: String) {
        RequestUtil.sendRequestPost(Gson().toJson(TopComCommentListParam(commentId)).toString(), Api.GET_COMMUNITY_COMMENTREPLY, object :
            NetPostCallBack {
            override fun onFail(error: String?) {
                view.onBBsComCommentListError(error!!)
            }

            override fun onSuccess(result: String) {
                var bbsCommentListModel = Gson().fromJson(result, BBSCommentListModel::class.java)
                if (bbsCommentListModel.returnCode=="200") {
                    if (bbsCommentListModel.data != null) {
                        view.onBBsComCommentListSuccess(bbsCommentListModel.data)
                    } else {
                        view.onBBsComCommentListSuccess(ArrayList<BBSCommentListModel.DataBean>())
                    }

                } else {
                    // 40003: session expired, force logout
                    if (bbsCommentListModel.returnCode=="40003") {
                        // The login flag is cleared before TapeOut is posted on EventBus, and the
                        // view's error callback still runs afterwards for the same response.
                        CApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onBBsComCommentListError(bbsCommentListModel.msg!!)
                }
            }

        })
    }

    override fun getMoreBBsComCommentList(commentId: String, pos: Int) {


    }
}
