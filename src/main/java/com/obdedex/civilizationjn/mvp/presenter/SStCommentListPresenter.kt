/*
 * Loads comments for the scene named by civilizedSceneId from GET_SCENE_COMMENT and reports them
 * to the view, using one set of callbacks for the first page and another for further pages. Each
 * call posts an SStTopCommentParam as JSON through RequestUtil and parses the reply into
 * BBSCommentListModel. Only returnCode "200" counts as success, and every other code ends in the
 * matching error callback with msg. No paging state is kept here, so the caller supplies each
 * later position.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.model.BBSCommentListModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.SStTopCommentParam
import com.obdedex.handover.mvp.contract.SStCommentListContract
import org.greenrobot.eventbus.EventBus

class SStCommentListPresenter(val view: SStCommentListContract.View) : SStCommentListContract.Presenter {
    override fun getSStCommentList(civilizedSceneId: String) {
        // The first load always sends position 0 and size 10, so calling it again fetches the same
        // first page.
        RequestUtil.sendRequestPost(Gson().toJson(SStTopCommentParam(0,10,civilizedSceneId)).toString(),
            Api.GET_SCENE_COMMENT, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val bean = Gson().fromJson(result, BBSCommentListModel::class.java)
                    if (bean.returnCode=="200"){
                        // Null data becomes an empty ArrayList, so on success the view always
                        // receives a list.
                        bean.data?.let { view.onSStCommentListSuccess(it) }?:view.onSStCommentListSuccess(ArrayList())
                    }else{
                        if(bean.returnCode=="40003"){
                            // For code 40003 the app-wide login flag is cleared and TapeOut is
                            // posted on EventBus before the error reaches this view.
                            CApp.getInstance().setLogin(false)
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onSStCommentListError(bean.msg)
                    }
                }

                override fun onFail(error: String?) {
                    view.onSStCommentListError(error!!)
                }

            })
    }

    override fun getMoreSStCommentList(civilizedSceneId: String,pos:Int) {
        // This request differs from the first-page one only in sending pos as the first argument,
        // and its results go to the More callbacks.
        RequestUtil.sendRequestPost(Gson().toJson(SStTopCommentParam(pos,10,civilizedSceneId)).toString(),
            Api.GET_SCENE_COMMENT, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val bean = Gson().fromJson(result, BBSCommentListModel::class.java)
                    if (bean.returnCode=="200"){
                        bean.data?.let { view.onSStCommentMoreListSuccess(it) }?:view.onSStCommentMoreListSuccess(ArrayList())
                    }else{
                        if(bean.returnCode=="40003"){
                            CApp.getInstance().setLogin(false)
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onSStCommentMoreListError(bean.msg)
                    }
                }

                override fun onFail(error: String?) {
                    view.onSStCommentMoreListError(error!!)
                }

            })
    }



    override fun uiThread(block:()->Unit){
        super.uiThread(block)
    }
}
