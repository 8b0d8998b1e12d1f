/*
 * Combines a paged volunteer activity list with activity registration. The first-page load and the
 * more-page load each take a position and a mutable list of team ids. Each load has its own view
 * callbacks carrying VolunteerActivityModel.DataBean lists, so an appended page can be told apart
 * from a fresh load.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel

interface VolunteerServiceContract {

    interface View {

        fun onVolunteerServiceSuccess(resultList: List<VolunteerActivityModel.DataBean>)

        fun onVolunteerServiceError(error: String)

        fun onActivityRegistrationSuccess(result: String)

        fun onActivityRegistrationError(error: String)

        fun onMoreVolunteerServiceSuccess(resultList: List<VolunteerActivityModel.DataBean>)

        fun onMoreVolunteerServiceError(error: String)
    }

    interface Presenter : BasePresenter {

        fun getVolunteerServiceData(pos: Int, listTeamId: MutableList<String>)

        fun getMoreVolunteerServiceData(pos: Int, listTeamId: MutableList<String>)

        fun activityRegistration(activityId: String)
    }
}
