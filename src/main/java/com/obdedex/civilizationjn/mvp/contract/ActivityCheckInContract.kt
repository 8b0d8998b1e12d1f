/*
 * Contract for checking in to an activity and registering for it. Each presenter request reports
 * through its own success and error callbacks on the view.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

interface ActivityCheckInContract {
    interface View{
        fun onActivityCheckInSuccess(result: String)
        fun onActivityCheckInError(error:String)
        fun onActivityRegistrationSuccess(result: String)
        fun onActivityRegistrationError(error:String)

    }
    interface Presenter:BasePresenter{
        fun activityCheckIn(activityId:String,type:String)
        fun activityRegistration(activityId:String)
    }
}
