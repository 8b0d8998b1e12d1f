/*
 * Pairs a Presenter with one parameterless request for volunteer info and a View that receives
 * either a single DataBean or a String error.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.MyVolunteerInfoModel

interface MyVolunteerInfoContract {
    interface View {
        fun onMyVolunteerInfoSuccess(result: MyVolunteerInfoModel.DataBean)
        fun onMyVolunteerInfoError(error: String)
    }

    interface Presenter : BasePresenter {
        fun MyVolunteerInfo()
    }
}
