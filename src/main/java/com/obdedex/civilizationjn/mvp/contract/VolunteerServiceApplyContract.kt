/*
 * Defines a registration request for one activity id, reporting to the view a string result on
 * success or an error string otherwise.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

/**
 *  類描述：志愿活动报名
 */
interface VolunteerServiceApplyContract {

    interface View {

        fun onActivityRegistrationSuccess(result: String)

        fun onActivityRegistrationError(error: String)
    }

    interface Presenter : BasePresenter {

        fun activityRegistration(activityId: String)
    }
}
