/*
 * Lets a volunteer accept a help request identified by offerId. The id goes into an
 * OfferHelpParam, which Gson serializes and posts to Api.VOLUNTEER_AGREE_HELP. The reply is parsed
 * as a GenerModel and returnCode selects the outcome. 200 reports success, 40003 clears the login
 * flag and posts TapeOut, and 40011 or 40012 send the code itself to the error method. Anything
 * else sends the server's msg.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.VolunteerAgreeHelpContract
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.OfferHelpParam
import org.greenrobot.eventbus.EventBus

/**
 *    desc   : 志愿者同意接单
 */
class VolunteerAgreeHelpPresenter(view :VolunteerAgreeHelpContract.View):VolunteerAgreeHelpContract.Presenter{

    val view = view

    override fun volunteerAgreeHelp(offerId: String) {
        var param = OfferHelpParam(offerId)
        RequestUtil.sendRequestPost(Gson().toJson(param).toString(),Api.VOLUNTEER_AGREE_HELP, object :NetPostCallBack{
            override fun onSuccess(result: String) {
                var mode:GenerModel = Gson().fromJson(result, GenerModel::class.java)
                if (mode.returnCode == "200"){
                    // Success reports a fixed message rather than text taken from the reply.
                    view.onVolunteerAgreeHelpSuccess("接单成功")
                }else if (mode.returnCode == "40003"){
                    // On 40003 the login flag is reset and TapeOut is posted before the view gets
                    // the message.
                    CApp.getInstance().setLogin(false)
                    EventBus.getDefault().post(TapeOut())
                    view.onVolunteerAgreeHelpError(mode.msg)
                }else if ("40012".equals(mode.returnCode)||"40011".equals(mode.returnCode)){
                    view.onVolunteerAgreeHelpError(mode.returnCode)
                }else{
                    view.onVolunteerAgreeHelpError(mode.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onVolunteerAgreeHelpError(error!!)
            }
        })
    }
}
