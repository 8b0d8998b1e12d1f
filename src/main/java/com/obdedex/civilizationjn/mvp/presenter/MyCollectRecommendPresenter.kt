/*
 * Loads the user's collected recommend items page by page and sends likes for community articles.
 * Both list calls post a MyCollectParam with the fixed type "1" to Api.MY_COLLECTION and parse the
 * reply as CommunithModel; they differ only in the starting number and in which view callbacks get
 * the result. The like call posts a RecommentLikeEvent, used here only as a request body, and
 * parses a GenerModel just for returnCode and msg. Only "200" counts as success, and "40003"
 * clears CApp's isLogin flag and posts TapeOut before the error is reported.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.model.CommunithModel
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.RecommentLikeEvent
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.MyCollectParam
import com.obdedex.handover.mvp.contract.MyCollectRecommendContract
import org.greenrobot.eventbus.EventBus

/**
 * Its contract comes from the com.obdedex.handover.mvp.contract package, not the contract package
 * the other presenters use.
 */
class MyCollectRecommendPresenter(val view: MyCollectRecommendContract.View) :
    MyCollectRecommendContract.Presenter {
    /**
     * 获取我的推荐收藏
     */
    override fun getMyCollectRecommendList() {
        //创建参数
        val parms = MyCollectParam(0, 10, "1")
        //请求数据
        RequestUtil.sendRequestPost(
            Gson().toJson(parms).toString(),
            Api.MY_COLLECTION,
            object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val myCollectRecommendModel =
                        Gson().fromJson<CommunithModel>(
                                result,
                                CommunithModel::class.java
                        )
                    //是否请求成功
                    if (myCollectRecommendModel.returnCode == "200") {
                        // A "200" reply with null data becomes an empty CommunithModel.DataBean
                        // list, so the view never receives null here.
                        if(myCollectRecommendModel.data != null){
                            view.onMyCollectRecommendListSuccess(myCollectRecommendModel.data)
                        }else{
                            view.onMyCollectRecommendListSuccess(ArrayList<CommunithModel.DataBean>())
                        }
                    } else {
                        // A "40003" code sets isLogin to false and posts TapeOut, then the error
                        // still goes to the view with the server's msg.
                        if (myCollectRecommendModel.returnCode == "40003") {
                            CApp.getInstance().isLogin = false
                            //通知程序重新登录
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onMyCollectRecommendListError(myCollectRecommendModel.msg)
                    }
                }

                override fun onFail(error: String?) {
                    // Transport failures go to the same error callback as server errors.
                    view.onMyCollectRecommendListError(error!!)
                }
            })
    }

    /**
     * 获取更多我的推荐收藏
     */
    override fun getMoreMyCollectRecommendList(pos: Int) {
        //创建参数
        val parms = MyCollectParam(pos, 10, "1")
        //请求数据
        RequestUtil.sendRequestPost(
            Gson().toJson(parms).toString(),
            Api.MY_COLLECTION,
            object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val myCollectRecommendModel =
                        Gson().fromJson<CommunithModel>(
                                result,
                                CommunithModel::class.java
                        )
                    //是否请求成功
                    if (myCollectRecommendModel.returnCode == "200") {
                        // Same null-to-empty handling as the first page, but routed to the "More"
                        // success callback.
                        if(myCollectRecommendModel.data != null){
                            view.onMyCollectRecommendMoreListSuccess(myCollectRecommendModel.data)
                        }else{
                            view.onMyCollectRecommendMoreListSuccess(ArrayList<CommunithModel.DataBean>())
                        }
                    } else {
                        if (myCollectRecommendModel.returnCode == "40003") {
                            CApp.getInstance().isLogin = false
                            //通知程序重新登录
                            EventBus.getDefault().post(TapeOut())
                        }
                        // Load-more errors use their own callback so the view can tell them apart
                        // from first-page errors.
                        view.onMyCollectRecommendMoreListError(myCollectRecommendModel.msg)
                    }
                }

                override fun onFail(error: String?) {
                    view.onMyCollectRecommendMoreListError(error!!)
                }
            })
    }

    /**
     * 点赞社区文章
     */
    override fun recommendLike(communityId: String) {
        //创建参数
        val parms = RecommentLikeEvent(communityId)
        //请求数据
        RequestUtil.sendRequestPost(
                Gson().toJson(parms).toString(),
                Api.LIKED_COMMUNITY_ARTICLE,
                object : NetPostCallBack {
                    override fun onSuccess(result: String) {
                        // GenerModel is read only for returnCode and msg; nothing else from the
                        // reply reaches the view.
                        val model = Gson().fromJson<GenerModel>(result, GenerModel::class.java)
                        //是否请求成功
                        if (model.returnCode == "200") {
                            // On success the view always receives the literal "success", not
                            // anything taken from the reply.
                            view.recommendLikeSuccess("success")
                        } else {
                            if (model.returnCode == "40003") {
                                CApp.getInstance().isLogin = false
                                //通知程序重新登录
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.recommendLikeError(model.msg)
                        }
                    }

                    override fun onFail(error: String?) {
                        // A failed like request reports its transport error text through the same
                        // error callback as a rejected like.
                        view.recommendLikeError(error!!)
                    }
                })
    }

}
