/*
 * Fetches the replies under one scene comment and passes either the list or an error message to
 * the view. The comment id is wrapped in TopComCommentListParam, turned into JSON and posted
 * through RequestUtil to Api.GET_SCENE_COMMENTREPLY. On a "200" code the view gets the data, or an
 * empty list when data is null. Other codes are reported as errors. A "40003" code first clears
 * the login flag and posts TapeOut.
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
import com.obdedex.handover.mvp.contract.SStComCommentListContract
import org.greenrobot.eventbus.EventBus

class SStComCommentListPresenter(val view: SStComCommentListContract.View) : SStComCommentListContract.Presenter {
    override fun getSStComCommentList(commentId: String) {
        RequestUtil.sendRequestPost(Gson().toJson(TopComCommentListParam(commentId)).toString(), Api.GET_SCENE_COMMENTREPLY, object :
            NetPostCallBack {
            override fun onFail(error: String?) {
                view.onSStComCommentListError(error!!)
            }

            override fun onSuccess(result: String) {
                // Scene replies are parsed with the same BBSCommentListModel as community replies,
                // so this view also receives BBSCommentListModel.DataBean items.
                var sSCommentListModel = Gson().fromJson(result, BBSCommentListModel::class.java)
                if (sSCommentListModel.returnCode=="200") {
                    if ( sSCommentListModel.data != null) {
                        view.onSStComCommentListSuccess(sSCommentListModel.data)
                    } else {
                        view.onSStComCommentListSuccess(ArrayList<BBSCommentListModel.DataBean>())
                    }

                } else {
                    // 40003: session expired, force logout
                    if (sSCommentListModel.returnCode=="40003") {
                        CApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onSStComCommentListError(sSCommentListModel.msg!!)
                }
            }

        })
    }

    override fun getMoreSStComCommentList(commentId: String, pos: Int) {
    }
}
