/*
 * Fetches duration-detail records in pages of 10 and hands them to a DurationDetailContract.View,
 * with one call for the first page and one for later pages. Each call serializes a PageLimitParam,
 * posts it to Api.GET_DURATION_DTL through RequestUtil and parses the reply as a
 * DutationDetailListModel. The view chooses pos for later pages; the presenter keeps no paging
 * state.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.DurationDetailContract
import com.obdedex.civilizationjn.mvp.model.DutationDetailListModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.PageLimitParam

import org.greenrobot.eventbus.EventBus

//时长
class DurationDetailPresenter(val view: DurationDetailContract.View) : DurationDetailContract.Presenter {
    override fun getDurationDetailData() {
        // The first page passes 0 and 10. getMoreDurationDetailData passes pos and the same 10, so
        // only the first value changes between the two requests.
        val json = Gson().toJson(PageLimitParam(0, 10)).toString()
        RequestUtil.sendRequestPost(json, Api.GET_DURATION_DTL, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val durationDetailListModel = Gson().fromJson(result, DutationDetailListModel::class.java)
                // On code "200", a null data field becomes an empty ArrayList, so the view sees an
                // empty page instead of an error.
                if (durationDetailListModel.returnCode == "200") {
                    if (durationDetailListModel.data != null)
                        durationDetailListModel.data?.let { view.onDurationDetailSuccess(it) }
                    else view.onDurationDetailSuccess(ArrayList())
                } else {
                    // Code "40003" marks the app as logged out and posts TapeOut before the error
                    // message reaches the view. Any other non-"200" code only reports msg.
                    if (durationDetailListModel.returnCode == "40003") {
                        CApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onDurationDetailError(durationDetailListModel.msg!!)
                }
            }

            // Network failures skip these checks and pass the error text straight to the view.
            override fun onFail(error: String?) {
                view.onDurationDetailError(error!!)
            }
        })
    }

    /**
     * Mirrors getDurationDetailData with pos as the first PageLimitParam value, and reports
     * through the onMoreDurationDetail callbacks.
     */
    override fun getMoreDurationDetailData(pos: Int) {
        val json = Gson().toJson(PageLimitParam(pos, 10)).toString()
        RequestUtil.sendRequestPost(json, Api.GET_DURATION_DTL, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val durationDetailListModel = Gson().fromJson(result, DutationDetailListModel::class.java)
                if (durationDetailListModel.returnCode == "200") {
                    if (durationDetailListModel.data != null)
                        durationDetailListModel.data?.let { view.onMoreDurationDetailSuccess(it) }
                    else view.onMoreDurationDetailSuccess(ArrayList())
                } else {
                    if (durationDetailListModel.returnCode == "40003") {
                        CApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onMoreDurationDetailError(durationDetailListModel.msg!!)
                }
            }

            override fun onFail(error: String?) {
                view.onMoreDurationDetailError(error!!)
            }
        })
    }

}
