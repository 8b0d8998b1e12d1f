/*
 * Contract for fetching every practice site in one call, delivered to the view as
 * AllPracticeSiteModel.DataBean items or as an error message.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.AllPracticeSiteModel

interface AllPracticeSiteContract {
    interface View{
        fun onAllPracticeSiteSuccess(resultList: List<AllPracticeSiteModel.DataBean>)
        fun onAllPracticeSiteError(error:String)
    }
    interface Presenter:BasePresenter{
        fun getAllPracticeSite()
    }
}
