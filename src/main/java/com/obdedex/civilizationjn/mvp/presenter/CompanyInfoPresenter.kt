/*
 * Sends a sort value to the server and hands the parsed reply to a CompanyInfoContract.View, for
 * two endpoints that share one request and reply shape. Each method serializes a CompanyInfoParam
 * with Gson, posts it through RequestUtil and parses the reply string as a CompanyInfoModel inside
 * its own NetPostCallBack. The presenter holds no state besides the view, so each reply goes to
 * the view through the callback created for its own request.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.CompanyInfoContract
import com.obdedex.civilizationjn.mvp.model.CompanyInfoModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.CompanyInfoParam

import org.greenrobot.eventbus.EventBus

//企关荣企
class CompanyInfoPresenter(val view: CompanyInfoContract.View) : CompanyInfoContract.Presenter {

    override fun getStreetInfo(sort: String) {
        val json = Gson().toJson(CompanyInfoParam(sort)).toString()
        RequestUtil.sendRequestPost(json, Api.GET_STREET_INFO, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val companyInfoModel = Gson().fromJson(result, CompanyInfoModel::class.java)
                // Only the string "200" leads to the success callback; every other code, a null
                // one included, falls to the error branch.
                if (companyInfoModel.returnCode == "200") {
                    view.onStreetInfoSuccess(companyInfoModel.data!!)
                } else {
                    // For code "40003", isLogin is cleared and a TapeOut is posted on the default
                    // EventBus before the view's error callback runs; the error is still reported
                    // afterwards.
                    if (companyInfoModel.returnCode == "40003") {
                        CApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onStreetInfoError(companyInfoModel.msg!!)
                }
            }

            // Transport failures bypass the returnCode checks, so they never clear isLogin or post
            // TapeOut.
            override fun onFail(error: String?) {
                view.onStreetInfoError(error!!)
            }
        })
    }

    /**
     * Same flow as getStreetInfo, but it posts to Api.GET_COMPANY_INFO and reports through the
     * company callbacks.
     */
    override fun getCompanyInfo(sort: String) {
        val json = Gson().toJson(CompanyInfoParam(sort)).toString()
        RequestUtil.sendRequestPost(json, Api.GET_COMPANY_INFO, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val companyInfoModel = Gson().fromJson(result, CompanyInfoModel::class.java)
                if (companyInfoModel.returnCode == "200") {
                    view.onCompanyInfoSuccess(companyInfoModel.data!!)
                } else {
                    if (companyInfoModel.returnCode == "40003") {
                        CApp.getInstance().isLogin = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onCompanyInfoError(companyInfoModel.msg!!)
                }
            }

            override fun onFail(error: String?) {
                view.onCompanyInfoError(error!!)
            }
        })
    }


}
