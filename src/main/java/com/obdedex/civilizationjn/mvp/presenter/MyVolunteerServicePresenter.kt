/*
 * Fetches volunteer activity data with a GET request and hands the parsed result to the view. The
 * anonymous NetPostCallBack parses the reply with Gson into VolunteerActivityModel and then calls
 * exactly one of the view's success or error methods. A 40003 code also clears the login flag on
 * the shared CApp instance and posts TapeOut on the default EventBus.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.MyVolunteerServiceContract
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import org.greenrobot.eventbus.EventBus

class MyVolunteerServicePresenter(val view:MyVolunteerServiceContract.View):
    MyVolunteerServiceContract.Presenter {
    override fun getMyVolunteerServiceData() {
        RequestUtil.sendRequestGet(Api.VOLUNTEER_ACTIVITY,object:NetPostCallBack{
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result,VolunteerActivityModel::class.java)
                // Return codes are compared as strings, so any value other than "200" goes to the
                // error branch, which shows the server's msg.
                if(model.returnCode == "200"){
                    if(model.data != null) {
                        view.onMyVolunteerServiceSuccess(model.data)
                    } else {
                        // A successful reply whose data is null becomes an empty list, so the
                        // success callback never receives null.
                        view.onMyVolunteerServiceSuccess(arrayListOf())
                    }
                } else {
                    // 40003: the login is no longer valid, log out and notify
                    if(model.returnCode == "40003") {
                        // The flag is cleared before TapeOut is posted, so subscribers that read
                        // it while handling the event already see the logged-out state.
                        CApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onMyVolunteerServiceError(model.msg)
                }
            }

            override fun onFail(error: String?) {
                view.onMyVolunteerServiceError(error!!)
            }

        })
    }
}
