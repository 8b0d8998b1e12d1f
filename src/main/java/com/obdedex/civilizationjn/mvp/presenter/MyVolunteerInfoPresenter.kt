/*
 * Reads a single volunteer-info record with a GET to Api.GET_VOLUNTEER_INFO through RequestUtil,
 * sending no body, and parses the reply into MyVolunteerInfoModel. Unlike the list presenters, a
 * "200" reply with null data is not turned into an empty value but reported through the error
 * callback with the model's msg. A returnCode of "40003" clears CApp.instance.login and posts
 * TapeOut before the error is shown.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.MyVolunteerInfoContract
import com.obdedex.civilizationjn.mvp.model.MyVolunteerInfoModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import org.greenrobot.eventbus.EventBus

/**
 * Holds only the View; each MyVolunteerInfo call issues a fresh request with nothing cached
 * between calls.
 */
class MyVolunteerInfoPresenter(val view: MyVolunteerInfoContract.View) :
    MyVolunteerInfoContract.Presenter{
    override fun MyVolunteerInfo() {
        RequestUtil.sendRequestGet(
            Api.GET_VOLUNTEER_INFO,
            object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, MyVolunteerInfoModel::class.java)
                    if (model.returnCode == "200") {
                        // Success needs both "200" and non-null data, so onMyVolunteerInfoSuccess
                        // never receives null.
                        if (model.data != null) view.onMyVolunteerInfoSuccess(model.data!!)
                        else view.onMyVolunteerInfoError(model.msg!!)
                    } else {
                        // "40003" resets the shared login flag and broadcasts TapeOut before the
                        // error message is passed on.
                        if (model.returnCode == "40003") {
                            CApp.instance.login = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onMyVolunteerInfoError(model.msg!!)
                    }
                }

                // Request failures and server error codes share onMyVolunteerInfoError.
                override fun onFail(error: String?) {
                    view.onMyVolunteerInfoError(error!!)
                }
            })
    }
}
