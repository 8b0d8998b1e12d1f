/*
 * Posts a MyHelpParam built from the type to Api.GET_MY_HELP, parses the reply as HelpListModel
 * and reports either a list or a message to the view. A returnCode of "200" means success, and any
 * other code is an error. Code 40003 also logs the user out app-wide before the error is shown.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.HistoryHelpContract
import com.obdedex.civilizationjn.mvp.model.HelpListModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.MyHelpParam
import com.obdedex.civilizationjn.net.event.TapeOut
import org.greenrobot.eventbus.EventBus

class HistoryHelpPresenter(val view: HistoryHelpContract.View) : HistoryHelpContract.Presenter {

    override fun getHistoryHelp(type: String) {
        RequestUtil.sendRequestPost(
            Gson().toJson(MyHelpParam(type)).toString(),
            Api.GET_MY_HELP,
            object :
                NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, HelpListModel::class.java)
                    when {
                        // A "200" reply with null data still counts as success and hands the view
                        // an empty list instead of an error.
                        model.returnCode == "200" ->if(model.data!= null) view.onHistoryHelpSuccess(model.data!!)else view.onHistoryHelpSuccess( ArrayList())
                        else -> {
                            // 40003: session expired, force logout
                            if (model.returnCode == "40003") {
                                // The login flag is cleared before TapeOut is posted, so
                                // subscribers to the event already see the user as logged out.
                                CApp.getInstance().isLogin = false
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onHistoryHelpError(model.msg)
                        }
                    }
                }

                override fun onFail(error: String?) {
                    // Network failures use the same error callback as non-200 replies, so the view
                    // cannot tell the two apart.
                    view.onHistoryHelpError(error!!)
                }

            })
    }
}
