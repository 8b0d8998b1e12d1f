/*
 * Contract for two listings, company info and street info. Each is requested with a sort string
 * and returned as CompanyInfoModel.DataBean items through its own callbacks.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.CompanyInfoModel

interface CompanyInfoContract {
    interface View{
        fun onCompanyInfoSuccess(resultList: List<CompanyInfoModel.DataBean>)
        fun onCompanyInfoError(error:String)
        fun onStreetInfoSuccess(resultList: List<CompanyInfoModel.DataBean>)
        fun onStreetInfoError(error:String)
    }
    interface Presenter:BasePresenter{
        fun getCompanyInfo(sort:String)
        fun getStreetInfo(sort:String)
    }
}
