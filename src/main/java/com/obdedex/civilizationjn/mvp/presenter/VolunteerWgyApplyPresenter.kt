/*
 * Submits the caller's RegisterVolunteerParam as a JSON POST to Api.SUPPLY_VOLUNTEER_INFO and
 * parses the reply into GenerModel. A returnCode of "200" gives the view the fixed text "success".
 * Any other code passes the server's msg to the error callback, and 40003 also resets the login
 * flag and posts TapeOut.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.VolunteerWgyApplyContract
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.RegisterVolunteerParam
import org.greenrobot.eventbus.EventBus

class VolunteerWgyApplyPresenter(val view: VolunteerWgyApplyContract.View) : VolunteerWgyApplyContract.Presenter {

    /**
     * 志愿者网格员注册报名
     * @param param RegisterVolunteerParam
     */
    override fun VolunteerWgyApply(param: RegisterVolunteerParam) {

        val json = Gson().toJson(param)
        RequestUtil.sendRequestPost(json, Api.SUPPLY_VOLUNTEER_INFO, object : NetPostCallBack {

            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GenerModel::class.java)
                // Only the returnCode decides success; the rest of GenerModel is read only for msg
                // on the error path.
                if (model.returnCode == "200") {
                    view.onVolunteerWgyApplySuccess("success")
                } else {
                    if (model.returnCode == "40003") {
                        CApp.instance.setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onVolunteerWgyApplyError(model.msg)
                }
            }

            // Transport failures and server-side rejections arrive at the same error callback, so
            // the view cannot tell the two apart.
            override fun onFail(error: String?) {
                view.onVolunteerWgyApplyError(error!!)
            }


        })
    }
}
