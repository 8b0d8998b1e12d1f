/*
 * Fetches the full team list with one parameterless GET and passes it to the view. The reply is
 * parsed as AllTeamModel. With returnCode 200 its data goes to onAllTeamSuccess. With 40003 the
 * login flag is cleared and TapeOut is posted first, and every other failure ends in
 * onAllTeamError.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.AllTeamContract
import com.obdedex.civilizationjn.mvp.model.AllTeamModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import org.greenrobot.eventbus.EventBus

class AllTeamPresenter(
        val view: AllTeamContract.View
) : AllTeamContract.Presenter {
    /**
     * Despite its name, this requests Api.GET_ALL_TEAM, and the result arrives only through the
     * view's callbacks.
     */
    override fun getAllTeamSite() {
        RequestUtil.sendRequestGet(//请求访问地址
                Api.GET_ALL_TEAM,
                object : NetPostCallBack {//处理成功或失败
                    override fun onSuccess(result: String) {
                        val model: AllTeamModel = Gson().fromJson<AllTeamModel>(result, AllTeamModel::class.java)
                        if (model.returnCode == "200") {
                            // data is passed on as non-null, with no empty-list fallback like the
                            // one in the activity list.
                            view.onAllTeamSuccess(model.data!!)
                        } else {
                            if (model.returnCode == "40003") {
                                CApp.instance.setLogin(false)
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onAllTeamError(model.msg!!)
                        }
                    }

                    override fun onFail(error: String?) {
                        // Transport errors reach the view unchanged, without the login-flag
                        // handling.
                        view.onAllTeamError(error!!)
                    }
                }
        )
    }

}
