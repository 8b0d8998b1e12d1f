/*
 * Sends a volunteer team application as a JSON POST body and reports the result to the view. A
 * returnCode of "200" calls the success callback with the fixed text "success". Other codes pass
 * the server's msg to the error callback, and 40003 also clears the login flag and posts TapeOut.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.VolunteerTeamApplyContract
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.VolunteerTeamApplyParam
import org.greenrobot.eventbus.EventBus

/**
 * 志愿团队报名 presenter
 */
class VolunteerTeamApplyPresenter(val view: VolunteerTeamApplyContract.View) : VolunteerTeamApplyContract.Presenter {

    /**
     * 志愿者团队报名请求
     * @param param VolunteerTeamApplyParam
     */
    override fun VolunteerTeamApply(param: VolunteerTeamApplyParam){
        // The caller's VolunteerTeamApplyParam is serialized as it stands, with no field checks,
        // so any validation has to happen before this call.
        val json = Gson().toJson(param)
        RequestUtil.sendRequestPost(json, Api.REGISTER_TEAMMAPPER, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GenerModel::class.java)
                if (model.returnCode == "200") {
                    view.onVolunteerTeamApplySuccess("success")
                } else {
                    // The logout handling runs before the error callback, so the app is already
                    // marked as logged out when the view reacts to the message.
                    if (model.returnCode == "40003") {
                        CApp.instance.setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onVolunteerTeamApplyError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onVolunteerTeamApplyError(error!!)
            }
        })
    }
}
