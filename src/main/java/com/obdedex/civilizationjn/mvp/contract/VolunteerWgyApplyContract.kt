/*
 * Defines one request that submits a RegisterVolunteerParam through the capitalised method
 * VolunteerWgyApply, with success and error each delivered to the view as a string.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.net.param.RegisterVolunteerParam

/**
 *  類描述：未归义填写志愿信息
 */
interface VolunteerWgyApplyContract {

    interface View {

        fun onVolunteerWgyApplySuccess(result: String)

        fun onVolunteerWgyApplyError(error: String)

    }

    interface Presenter : BasePresenter {

        fun VolunteerWgyApply(param: RegisterVolunteerParam)

    }

}
