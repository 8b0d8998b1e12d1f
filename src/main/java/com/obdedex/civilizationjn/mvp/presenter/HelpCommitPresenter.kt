/*
 * Marks a help offer as finished by POSTing the offer id, wrapped in HelpCommitParam and
 * serialised with Gson, to Api.FINISH_HELP. A GenerModel reply with returnCode "200" gives the
 * view a fixed success message. Any other code reports the server's msg, after first clearing
 * CApp's login flag and posting TapeOut when the code is "40003". Transport failures from onFail
 * go to the same error callback.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.HelpCommitContract
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.HelpCommitParam
import org.greenrobot.eventbus.EventBus

class HelpCommitPresenter(val view: HelpCommitContract.View) : HelpCommitContract.Presenter {
    override fun helpCommit(offerId: String) {
        RequestUtil.sendRequestPost(Gson().toJson(HelpCommitParam(offerId)).toString(), Api.FINISH_HELP, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GenerModel::class.java)
                if (model.returnCode == "200") {
                    view.onHelpCommitSuccess("相助完成成功")
                } else {
                    if (model.returnCode == "40003") {
                        CApp.instance.isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onHelpCommitError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onHelpCommitError(error!!)
            }
        })
    }
}
