/*
 * Sends a duration to the server by posting a JSON LearningParam to Api.RECORD_BROWSE_DURATION;
 * nothing is reported back to the view.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.LearningPowerContract
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.param.LearningParam

class LearningPowerPresenter
(val view: LearningPowerContract.View) : LearningPowerContract.Presenter {

    // The duration string is sent as given, without parsing or validation. Because both callbacks
    // are empty, a failed upload is neither retried nor shown to the user.
    override fun learningTime(duration: String) {
        // Fire-and-forget: the result is ignored
        RequestUtil.sendRequestPost(
            Gson().toJson(LearningParam(duration)).toString(),
            Api.RECORD_BROWSE_DURATION,
            object : NetPostCallBack {
                override fun onSuccess(result: String) {
                }

                override fun onFail(error: String?) {
                }

            })
    }
}
