/*
 * Sends a snapshot post to the RELEASE_CIVILIZED_SCENE endpoint and reports the outcome to the
 * view. A returnCode of "200" counts as success. Any other code passes the server msg to
 * onPostSnapshotError, and code "40003" first clears the app-wide login flag and posts a TapeOut
 * event.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.PostSnapshotContract
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.SnapShotParam

import org.greenrobot.eventbus.EventBus

/**
 *快拍发布 Presenter
 */
class PostSnapshotPresenter(val view: PostSnapshotContract.View) : PostSnapshotContract.Presenter {
    override fun PostSnapshot(param: SnapShotParam) {
        RequestUtil.sendRequestPost(Gson().toJson(param), Api.RELEASE_CIVILIZED_SCENE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GenerModel::class.java)
                if (model.returnCode == "200") {
                    view.onPostSnapshotSuccess("success")
                } else {
                    if (model.returnCode == "40003") {
                        // The logout state changes before the view hears of the error, so the
                        // error handler already sees login set to false.
                        CApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onPostSnapshotError(model.msg)
                }
            }

            // A transport failure with a message goes to the same error callback as a server
            // rejection. A null message throws NullPointerException out of the callback instead of
            // reaching the view.
            override fun onFail(error: String?) = if (error != null) {
                view.onPostSnapshotError(error)
            } else {
                throw NullPointerException()
            }
        })
    }
}
