/*
 * Contract for a practice-activity list with a first load, a paged load from a position, and
 * activity registration. Each has its own success and error callback on the view, and both list
 * callbacks carry VolunteerActivityModel.DataBean items.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel

/**
 * 文明实践活动
 */
interface CivilizationPracticeActContract {
    interface View{
        fun onCivilizationPracticeActSuccess(resultList: List<VolunteerActivityModel.DataBean>)
        fun onCivilizationPracticeActError(error:String)
        fun onMoreCivilizationPracticeActSuccess(resultList: List<VolunteerActivityModel.DataBean>)
        fun onMoreCivilizationPracticeActError(error:String)
        fun onActivityRegistrationSuccess(result: String)
        fun onActivityRegistrationError(error:String)
    }
    interface Presenter:BasePresenter{
        fun getCivilizationPracticeActData()
        fun getMoreCivilizationPracticeActData(pos:Int)
        fun activityRegistration(activityId:String)
    }
}
