/*
 * Same shape as the guide contract: getMedicalServiceData takes nothing and the View receives a
 * List of String or an error string.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

/**
 * @description 类概述 医疗服务契约
 *
 */
interface MedicalServiceContract {
    interface View {
        fun onMedicalServiceSuccess(resultList : List<String>)
        fun onMedicalServiceError(error : String)
    }

    interface Presenter : BasePresenter {
        fun getMedicalServiceData()
    }
}
