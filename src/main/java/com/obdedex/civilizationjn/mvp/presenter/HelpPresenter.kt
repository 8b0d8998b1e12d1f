/*
 * Drives the help screen: it lists help requests from Api.GET_ALL_HELP and lets a volunteer accept
 * one through Api.VOLUNTEER_AGREE_HELP. The presenter holds no state apart from the view. Each
 * call builds a fresh Gson JSON body, posts it with RequestUtil and answers through the matching
 * view callback when the NetPostCallBack fires. Listing comes as a first load from position 0 and
 * a load-more from a caller-supplied position, both with the fixed value 10, and a null data list
 * is replaced by an empty one. Every reply treats "200" as success and "40003" as a cue to clear
 * CApp's login flag and post TapeOut.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.HelpContract
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.mvp.model.HelpListModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.OfferHelpParam
import com.obdedex.civilizationjn.net.param.PageLimitParam
import org.greenrobot.eventbus.EventBus

class HelpPresenter(val view: HelpContract.View) : HelpContract.Presenter {
    override fun volunteerAgreeHelp(offerId: String) {
        // One error callback receives three kinds of failure here: bare server codes, server
        // messages and transport error text. The view has to compare the string with "40011" and
        // "40012" to tell the codes apart from readable messages.
        RequestUtil.sendRequestPost(Gson().toJson(OfferHelpParam(offerId)).toString(), Api.VOLUNTEER_AGREE_HELP, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GenerModel::class.java)
                if (model.returnCode == "200") {
                    view.onVolunteerAgreeHelpSuccess("接单成功")
                } else {
                    if (model.returnCode == "40003") {
                        CApp.instance.isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    // For these codes the view gets the code itself instead of the message
                    if ("40012" == model.returnCode || "40011" == model.returnCode) {
                        view.onVolunteerAgreeHelpError(model.returnCode)
                    } else {
                        view.onVolunteerAgreeHelpError(model.msg)
                    }

                }
            }

            override fun onFail(error: String?) {
                view.onVolunteerAgreeHelpError(error!!)
            }
        })
    }

    override fun getHelpData() {
        // The position is always 0, so this serves as a refresh. Its results go to onHelpSuccess,
        // kept apart from the onMoreHelpSuccess used for appends.
        RequestUtil.sendRequestPost(Gson().toJson(PageLimitParam(0, 10)).toString(), Api.GET_ALL_HELP, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, HelpListModel::class.java)
                if (model.returnCode == "200") {
                    if (model.data != null) {
                        view.onHelpSuccess(model.data)
                    } else {
                        view.onHelpSuccess(ArrayList<HelpListModel.DataBean>())
                    }
                } else {
                    if (model.returnCode == "40003") {
                        CApp.instance.isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onHelpError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                // The non-null assertion means a null error from the callback throws here rather
                // than reaching onHelpError.
                view.onHelpError(error!!)
            }
        })
    }

    override fun getMoreHelpData(pos: Int) {
        // Only the position differs from getHelpData; with pos 20 the body carries
        // PageLimitParam(20, 10). The caller keeps track of pos, since nothing here records how
        // much has been loaded.
        RequestUtil.sendRequestPost(Gson().toJson(PageLimitParam(pos, 10)).toString(), Api.GET_ALL_HELP, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, HelpListModel::class.java)
                if (model.returnCode == "200") {
                    if (model.data != null) {
                        view.onMoreHelpSuccess(model.data)
                    } else {
                        view.onMoreHelpSuccess(ArrayList<HelpListModel.DataBean>())
                    }
                } else {
                    if (model.returnCode == "40003") {
                        CApp.instance.isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onMoreHelpError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onMoreHelpError(error!!)
            }
        })
    }
}
