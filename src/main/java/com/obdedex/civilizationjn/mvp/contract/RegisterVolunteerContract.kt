/*
 * Pairs a Presenter that registers a volunteer with a View that receives the outcome, plus three
 * supporting requests: a team list, a practice site list and a code sent to a phone number. Each
 * request has its own success and String error callback.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.AllPracticeSiteModel
import com.obdedex.civilizationjn.mvp.model.AllTeamModel
import com.obdedex.civilizationjn.net.param.RegisterVolunteerParam

interface RegisterVolunteerContract {
    interface View {
        fun onRegisterVolunteerSuccess(result: String)
        fun onRegisterVolunteerError(error: String)

        fun onAllTeamSuccess(resultList: List<AllTeamModel.DataBean>)
        fun onAllTeamError(error: String)

        fun onAllPracticeSiteSuccess(resultList: List<AllPracticeSiteModel.DataBean>)
        fun onAllPracticeSiteError(error: String)

        /**
         * Same callback names as SendCodeContract.View.
         */
        fun onSendCodeSuccess(result: String)
        fun onSendCodeError(error: String)
    }

    interface Presenter : BasePresenter {

        fun RegisterVolunteer(param: RegisterVolunteerParam)
        fun getAllTeamSite()
        fun getAllPracticeSite()
        fun sendCode(phoneNumber: String)
    }
}
