/*
 * Presenter that loads the team street list with a GET to Api.GET_TEAM_STREET, the only request
 * among these presenters that sends no JSON body. The response is parsed into TeamStreetModel.
 * Code "200" passes model.data to the view, and other codes pass msg to the error callback.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.TeamStreetContract
import com.obdedex.civilizationjn.mvp.model.TeamStreetModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import org.greenrobot.eventbus.EventBus

// 团队街道 P
class TeamStreetPresenter(val view: TeamStreetContract.View) : TeamStreetContract.Presenter {


    //请求团队街道列表
    override fun getTeamStreet() {
        RequestUtil.sendRequestGet(Api.GET_TEAM_STREET, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, TeamStreetModel::class.java)
                if (model.returnCode == "200") {
                    //成功
                    view.onTeamStreetSuccess(model.data)
                } else {
                    // On "40003" the login flag is cleared and TapeOut is posted before the view
                    // sees the error.
                    if (model.returnCode == "40003") {//退出弹出登录框
                        CApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onTeamStreetError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onTeamStreetError(error!!)
            }
        })
    }
}
