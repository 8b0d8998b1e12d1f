/*
 * Contract for a screen fed by two separate list requests plus activity registration. Practice
 * activities arrive as VolunteerActivityModel.DataBean and service orders as
 * ActivityAuditionModel.DataBean. Each request answers through its own success or error callback.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.ActivityAuditionModel
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel

/**
 * 文明实践
 */
interface CivilizationPracticeContract {
    interface View{
        fun onCivilizationPracticeSuccess(resultList: List<VolunteerActivityModel.DataBean>)
        fun onCivilizationPracticeError(error:String)
        fun onServiceOrderSuccess(resultList: List<ActivityAuditionModel.DataBean>)
        fun onServiceOrderError(error:String)
        fun onActivityRegistrationSuccess(result: String)
        fun onActivityRegistrationError(error:String)
    }
    interface Presenter:BasePresenter{
        fun getCivilizationPracticeData()
        fun getServiceOrderData()
        fun activityRegistration(activityId:String)
    }
}
