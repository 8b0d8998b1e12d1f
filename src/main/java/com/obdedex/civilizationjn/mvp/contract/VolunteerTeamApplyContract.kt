/*
 * Defines one request that submits a VolunteerTeamApplyParam through the capitalised method
 * VolunteerTeamApply, with success and error each delivered to the view as a string.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.net.param.VolunteerTeamApplyParam

/**
 *  類描述：志愿组织服务站注册
 */
interface VolunteerTeamApplyContract {

    interface View {

        fun onVolunteerTeamApplySuccess(result: String)

        fun onVolunteerTeamApplyError(error: String)

    }

    interface Presenter : BasePresenter {

        fun VolunteerTeamApply(param: VolunteerTeamApplyParam)

    }

}
