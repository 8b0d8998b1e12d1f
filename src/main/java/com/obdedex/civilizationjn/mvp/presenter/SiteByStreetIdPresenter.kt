/*
 * Looks up practice sites for one street by posting SiteByStreetIdParam(streetId) to
 * GET_SITE_BY_STREETID and parsing the reply as AllPracticeSiteModel. On returnCode "200" the data
 * goes to the view. Any other code sends msg to the error callback, and "40003" first clears the
 * login flag and posts TapeOut. Unlike the paged presenters, no position or size is sent.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.SiteByStreetIdContract
import com.obdedex.civilizationjn.mvp.model.AllPracticeSiteModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.SiteByStreetIdParam
import org.greenrobot.eventbus.EventBus

class SiteByStreetIdPresenter(val view:SiteByStreetIdContract.View) :SiteByStreetIdContract.Presenter{
    override fun getSiteByStreetId( streetId: String) {
        RequestUtil.sendRequestPost(Gson().toJson(SiteByStreetIdParam(streetId)).toString(),
            Api.GET_SITE_BY_STREETID, object : NetPostCallBack {
                override fun onSuccess(result: String) {
                    val bean = Gson().fromJson(result, AllPracticeSiteModel::class.java)
                    if (bean.returnCode=="200"){
                        // bean.data is handed to the view exactly as parsed, with no empty-list
                        // substitution.
                        view.onSiteByStreetIdSuccess(bean.data)
                    }else{
                        if(bean.returnCode=="40003"){
                            CApp.getInstance().setLogin(false)
                            EventBus.getDefault().post(TapeOut())
                        }
                        view.onSiteByStreetIdError(bean.msg)
                    }
                }

                override fun onFail(error: String?) {
                    view.onSiteByStreetIdError(error!!)
                }

            })
    }

    override fun uiThread(block:()->Unit){
        super.uiThread(block)
    }

}
