/*
 * Loads a community's comment list for a view, first from position 0 and then from positions the
 * caller supplies. Each method turns a TopCommentParam into JSON with Gson and posts it through
 * RequestUtil to the same comment endpoint. It parses the reply into a BBSCommentListModel and
 * sends the result to one success or error callback on the view. The presenter keeps no paging
 * state, so the caller must track the position it passes to the load-more call.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.model.BBSCommentListModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.TopCommentParam
import com.obdedex.handover.mvp.contract.BBsCommentListContract
import org.greenrobot.eventbus.EventBus

class BBsCommentListPresenter(val view: BBsCommentListContract.View) : BBsCommentListContract.Presenter{
    override fun getBBsCommentList(communityId: String) {
        // The first load always starts at position 0. getMoreBBsCommentList builds the same
        // request, changing only the first argument to the caller's pos.
        val param = TopCommentParam(0, 10, communityId)
        val sendParam = Gson().toJson(param).toString()

        RequestUtil.sendRequestPost(sendParam,
            Api.GET_COMMUNITY_COMMENT,
            object : NetPostCallBack {


                override fun onSuccess(result: String) {
                    val model = Gson().fromJson<BBSCommentListModel>(result, BBSCommentListModel::class.java)

                    // Return codes are compared as strings. A "200" reply with null data still
                    // counts as success and gives the view an empty list, so the success callback
                    // never receives null.
                    if(model.returnCode == "200"){
                        if(model.data != null ) {
                            view.onBBsCommentListSuccess(model.data)
                        }else{
                            view.onBBsCommentListSuccess(arrayListOf())
                        }
                    }else{
                        // Code "40003" also clears the app's login flag and posts a TapeOut on the
                        // default EventBus, and only then reports the server message to the view.
                        if(model.returnCode == "40003"){
                            CApp.getInstance().setLogin(false)
                            EventBus.getDefault().post( TapeOut())
                        }
                        view.onBBsCommentListError(model.msg)
                    }
                }

                // Transport failures reach the same error callback as server error codes, so the
                // view receives only a message string in both cases.
                override fun onFail(error: String?) {
                    view.onBBsCommentListError(error!!)
                }
            })
    }

    override fun getMoreBBsCommentList(communityId: String,pos:Int) {
        val param = TopCommentParam(pos, 10, communityId)
        val sendParam = Gson().toJson(param).toString()

        RequestUtil.sendRequestPost(sendParam,
            Api.GET_COMMUNITY_COMMENT,
            object : NetPostCallBack {


                override fun onSuccess(result: String) {
                    val model = Gson().fromJson<BBSCommentListModel>(result, BBSCommentListModel::class.java)

                    // Unlike the first load, any code other than "200" here, "40003" included,
                    // goes only to onBBsCommentMoreListError. The login flag and EventBus are left
                    // untouched.
                    if(model.returnCode == "200"){
                        if(model.data != null ) {
                            view.onBBsCommentMoreListSuccess(model.data)
                        }else{
                            view.onBBsCommentMoreListSuccess(arrayListOf())
                        }
                    }else{
                        view.onBBsCommentMoreListError(model.msg)
                    }
                }

                override fun onFail(error: String?) {
                    view.onBBsCommentMoreListError(error!!)
                }
            })
    }
}
