/*
 * Fetches entries from Api.GET_MYVOLUNTEER_ACTIVITY for a caller-chosen type, once as a first load
 * and once as a load-more from a given pos. Both methods build a MyServiceParam, post it as JSON
 * through RequestUtil, parse the reply into VolunteerActivityModel and report to the View. Success
 * with missing data becomes an empty list, and a returnCode of "40003" resets CApp.instance.login
 * and posts TapeOut before the error message reaches the View. The first-load and load-more paths
 * use separate View callbacks.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.MyFinishedServiceContract
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.MyServiceParam
import org.greenrobot.eventbus.EventBus

/**
 * Keeps only the View reference, so type and paging position are supplied fresh on every call
 * rather than remembered here.
 */
class MyFinishedServicePresenter(val view: MyFinishedServiceContract.View) :
    MyFinishedServiceContract.Presenter {
    /**
     * Sends 0, 10 and the given type; type is passed through untouched, so its allowed values are
     * whatever the server accepts.
     */
    override fun getMyFinishedService(type: String) {
        RequestUtil.sendRequestPost(
            Gson().toJson(MyServiceParam(0, 10, type)).toString(),
            Api.GET_MYVOLUNTEER_ACTIVITY,
            object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, VolunteerActivityModel::class.java)
                    // "200" is the one success code; a null data list is swapped for an empty
                    // ArrayList so the View never handles null on success.
                    if (model.returnCode == "200") {
                        if (model.data != null) view.onMyFinishedServiceSuccess(model.data!!)
                        else view.onMyFinishedServiceSuccess(ArrayList())
                    } else {
                        // Non-200 replies always reach onMyFinishedServiceError, with "40003"
                        // first clearing the login flag and broadcasting TapeOut.
                        if (model.returnCode == "40003") {
                            CApp.instance.login = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onMyFinishedServiceError(model.msg!!)
                    }
                }

                // Request failures land in the same error callback as server-side codes.
                override fun onFail(error: String?) {
                    view.onMyFinishedServiceError(error!!)
                }
            })
    }

    /**
     * Same body as the first load with pos replacing 0 and the same type, so a load-more should
     * pass the type used for the first page to stay on one list.
     */
    override fun getMoreMyFinishedService(pos: Int, type: String) {
        RequestUtil.sendRequestPost(
            Gson().toJson(MyServiceParam(pos, 10, type)).toString(),
            Api.GET_MYVOLUNTEER_ACTIVITY,
            object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val model = Gson().fromJson(result, VolunteerActivityModel::class.java)
                    if (model.returnCode == "200") {
                        // Results go to the onMoreMore callbacks, keeping appended pages apart
                        // from the first-load callbacks.
                        if (model.data != null) view.onMoreMoreMyFinishedServiceSuccess(model.data!!)
                        else view.onMoreMoreMyFinishedServiceSuccess(ArrayList())
                    } else {
                        if (model.returnCode == "40003") {
                            CApp.instance.login = false
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onMoreMoreMyFinishedServiceError(model.msg!!)
                    }
                }

                override fun onFail(error: String?) {
                    view.onMoreMoreMyFinishedServiceError(error!!)
                }
            })
    }
}
