/*
 * Defines a request that agrees to a help offer by its offer id, reporting to the view a string
 * result or an error string.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

/**
 *  類描述：同意服务接口
 */
interface VolunteerAgreeHelpContract {

    interface View {

        fun onVolunteerAgreeHelpSuccess(result: String)

        fun onVolunteerAgreeHelpError(error: String)

    }

    interface Presenter : BasePresenter {

        fun volunteerAgreeHelp(offerId: String)
    }
}
