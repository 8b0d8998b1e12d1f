/*
 * Fetches every practice site in one GET request with no body and hands the list to the view. The
 * reply is parsed as AllPracticeSiteModel. With returnCode 200 its data is passed on. With 40003
 * the login flag is cleared and TapeOut is posted before the error, and other codes or transport
 * failures go to onAllPracticeSiteError.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.AllPracticeSiteContract
import com.obdedex.civilizationjn.mvp.model.AllPracticeSiteModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import org.greenrobot.eventbus.EventBus

class AllPracticeSitePresenter(
        val view: AllPracticeSiteContract.View
) : AllPracticeSiteContract.Presenter {

    /**
     * Uses sendRequestGet, so only the endpoint and the callback are given.
     */
    override fun getAllPracticeSite() {
        RequestUtil.sendRequestGet(//请求访问地址
                Api.GET_ALL_PRACTICE_SITE,
                object : NetPostCallBack {//处理成功或失败
                    override fun onSuccess(result: String) {
                        val model: AllPracticeSiteModel = Gson().fromJson<AllPracticeSiteModel>(result, AllPracticeSiteModel::class.java)
                        // Unlike the paged activity list, there is no empty-list fallback here;
                        // data is passed on as non-null.
                        if (model.returnCode == "200") {
                            view.onAllPracticeSiteSuccess(model.data!!)
                        } else {
                            if (model.returnCode == "40003") {
                                CApp.instance.setLogin(false)
                                EventBus.getDefault().post(TapeOut())
                            }
                            view.onAllPracticeSiteError(model.msg!!)
                        }
                    }

                    // The error string from RequestUtil is forwarded unchanged as the message.
                    override fun onFail(error: String?) {
                        view.onAllPracticeSiteError(error!!)
                    }
                }
        )
    }

}
