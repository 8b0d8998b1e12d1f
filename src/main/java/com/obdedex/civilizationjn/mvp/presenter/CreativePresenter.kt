/*
 * Requests civilized-practice items for one category and delivers them to a CreativeContract.View,
 * split into a first-page call and a load-more call. Both calls build a CivilizedPracticeParam
 * from a start value, 10 and the category, post it to Api.GET_CIVILIZED_PRACTICE_BYCATEGORY
 * through RequestUtil, and parse the reply as a CivilizedPracticeModel. The view supplies pos for
 * later requests, and the presenter keeps no position of its own.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.CreativeContract
import com.obdedex.civilizationjn.mvp.model.CivilizedPracticeModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.CivilizedPracticeParam

import org.greenrobot.eventbus.EventBus

/**
 * @des 文明实践获取
 */
class CreativePresenter(val view: CreativeContract.View) : CreativeContract.Presenter {
    override fun getCreative(category: Int) {
        // The first request passes 0 where getMoreCreative passes pos. Both pass 10 as the second
        // value, so the two calls differ only in that first value and in which view callbacks they
        // use.
        val json = Gson().toJson(CivilizedPracticeParam(0, 10, category)).toString()
        RequestUtil.sendRequestPost(json, Api.GET_CIVILIZED_PRACTICE_BYCATEGORY, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val civilizedPracticeModel = Gson().fromJson(result, CivilizedPracticeModel::class.java)
                if (civilizedPracticeModel.returnCode == "200") {
                    // With code "200", a null data list is reported as a success with an empty
                    // ArrayList, not as an error, so the success callback is not handed null.
                    if (civilizedPracticeModel.data != null)
                        civilizedPracticeModel.data?.let { view.onCreativeSuccess(it) }
                    else view.onCreativeSuccess(ArrayList())
                } else {
                    // Other codes go to the error callback, and "40003" first sets isLogin to
                    // false and posts TapeOut.
                    if (civilizedPracticeModel.returnCode == "40003") {
                        CApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onCreativeError(civilizedPracticeModel.msg!!)
                }
            }

            // A failed request skips all returnCode handling and passes the error text straight to
            // the view.
            override fun onFail(error: String?) {
                view.onCreativeError(error!!)
            }
        })
    }

    /**
     * Same request and reply handling as getCreative, with pos in place of 0. Results go to the
     * onMoreCreative callbacks, which keeps later-page results apart from first-page results in
     * the view.
     */
    override fun getMoreCreative(category: Int, pos: Int) {
        val json = Gson().toJson(CivilizedPracticeParam(pos, 10, category)).toString()
        RequestUtil.sendRequestPost(json, Api.GET_CIVILIZED_PRACTICE_BYCATEGORY, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val civilizedPracticeModel = Gson().fromJson(result, CivilizedPracticeModel::class.java)
                if (civilizedPracticeModel.returnCode == "200") {
                    if (civilizedPracticeModel.data != null)
                        civilizedPracticeModel.data?.let { view.onMoreCreativeSuccess(it) }
                    else view.onMoreCreativeSuccess(ArrayList())
                } else {
                    if (civilizedPracticeModel.returnCode == "40003") {
                        CApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onMoreCreativeError(civilizedPracticeModel.msg!!)
                }
            }

            override fun onFail(error: String?) {
                view.onMoreCreativeError(error!!)
            }
        })
    }


}
