/*
 * Submits a service appointment: the service id, contact name and phone are wrapped in
 * MakeAppointmentParam, serialized with Gson and posted to Api.SERVICE_APPOINT. The parsed
 * GenerModel then decides whether the view receives success or the server's msg.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.MakeAppointmentContract
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.MakeAppointmentParam
import org.greenrobot.eventbus.EventBus

class MakeAppointmentPresenter(val view: MakeAppointmentContract.View) :
    MakeAppointmentContract.Presenter {
    override fun makeAppointment(serviceId: String, name: String, phone: String) {
        RequestUtil.sendRequestPost(
            Gson().toJson(
                MakeAppointmentParam(
                    serviceId,
                    name,
                    phone
                )
            ).toString(), Api.SERVICE_APPOINT, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    // Only returnCode and msg of the generic reply model are read.
                    val bean = Gson().fromJson(result, GenerModel::class.java)
                    if (bean.returnCode == "200") {
                        view.onMakeAppointmentSuccess("预约成功")
                    } else {
                        // A token failure also clears the shared CApp login flag and posts TapeOut
                        // on the default EventBus so listeners elsewhere can react, and after that
                        // the msg still goes to the view.
                        if (bean.returnCode == "40003") {//token未传或者过期
                            CApp.getInstance().isLogin = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onMakeAppointmentError(bean.msg)
                    }
                }

                override fun onFail(error: String?) {
                    view.onMakeAppointmentError(error!!)
                }
            }
        )
    }
}
