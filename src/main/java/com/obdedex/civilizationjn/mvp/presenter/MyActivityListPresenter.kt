/*
 * Loads the user's activity list page by page for a given type, posting a MyServiceParam to
 * Api.GET_MY_ACTIVITY and parsing the reply as VolunteerActivityModel. The first-page call and the
 * load-more call differ only in the first number they send and in which pair of view callbacks
 * gets the result, so first-page and later-page results stay apart for the view. A "200" reply
 * with no data becomes an empty list. Non-200 codes go to the error callback, and "40003" first
 * clears CApp's isLogin flag and posts TapeOut.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.MyActivityListContract
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.MyServiceParam
import org.greenrobot.eventbus.EventBus

/**
 * Keeps no paging position of its own; only the view reference is stored.
 */
class MyActivityListPresenter(val view: MyActivityListContract.View) : MyActivityListContract.Presenter {
    /**
     * 获取我的活动列表
     */
    override fun getMyActivityList(type: String) {
        //创建参数
        val parms = MyServiceParam(0,10,type)
        //请求数据
        RequestUtil.sendRequestPost(
            Gson().toJson(parms).toString(),
            Api.GET_MY_ACTIVITY,
            object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val myActivityModel =
                        Gson().fromJson<VolunteerActivityModel>(
                            result,
                            VolunteerActivityModel::class.java
                        )
                    //是否请求成功
                    if (myActivityModel.returnCode == "200") {
                        // A "200" reply with null data still counts as success: the view receives
                        // an empty ArrayList, never null.
                        if(myActivityModel.data != null){
                            view.onMyActivityListSuccess(myActivityModel.data)
                        }else{

                            view.onMyActivityListSuccess(ArrayList<VolunteerActivityModel.DataBean>())
                        }
                    } else {
                        // For "40003", the login flag is cleared and TapeOut posted before the
                        // error callback runs, so both happen on that path.
                        if (myActivityModel.returnCode == "40003") {
                            CApp.getInstance().isLogin = false
                            //通知程序重新登录
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onMyActivityListError(myActivityModel.msg)
                    }
                }

                override fun onFail(error: String?) {
                    // Network failures reach the same error callback as server-side errors,
                    // carrying the failure text.
                    view.onMyActivityListError(error!!)
                }
            })
    }

    /**
     * 获取更多我的活动列表
     */
    override fun getMoreMyActivityList(pos: Int, type: String) {
        //创建参数
        val parms = MyServiceParam(pos,10,type)
        //请求数据
        RequestUtil.sendRequestPost(
            Gson().toJson(parms).toString(),
            Api.GET_MY_ACTIVITY,
            object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val myActivityModel =
                        Gson().fromJson<VolunteerActivityModel>(
                            result,
                            VolunteerActivityModel::class.java
                        )
                    //是否请求成功
                    if (myActivityModel.returnCode == "200") {
                        // Later pages get the same null-to-empty-list handling as the first page,
                        // but arrive through onMoreMyActivityListSuccess.
                        if(myActivityModel.data != null){
                            view.onMoreMyActivityListSuccess(myActivityModel.data)
                        }else{

                            view.onMoreMyActivityListSuccess(ArrayList<VolunteerActivityModel.DataBean>())
                        }
                    } else {
                        if (myActivityModel.returnCode == "40003") {
                            CApp.getInstance().isLogin = false
                            //通知程序重新登录
                            EventBus.getDefault().post(TapeOut())
                        }
                        // Errors while loading more are kept apart from first-page errors by using
                        // onMoreMyActivityListError.
                        view.onMoreMyActivityListError(myActivityModel.msg)
                    }
                }

                override fun onFail(error: String?) {
                    view.onMoreMyActivityListError(error!!)
                }
            })
    }
}
