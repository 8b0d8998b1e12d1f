/*
 * Pairs a Presenter with a parameterless request and a View that receives either a list of
 * VolunteerActivityModel.DataBean entries or a String error.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel

interface MyVolunteerServiceContract {
    interface View {
        fun onMyVolunteerServiceSuccess(resultList: List<VolunteerActivityModel.DataBean>)
        fun onMyVolunteerServiceError(error: String)
    }

    interface Presenter : BasePresenter {
        fun getMyVolunteerServiceData()
    }
}
