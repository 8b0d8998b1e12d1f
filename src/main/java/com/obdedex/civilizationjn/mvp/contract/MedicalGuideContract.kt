/*
 * Declares a no-argument load of medical guide entries as a List of String, with success and error
 * callbacks.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

/**
 * @description 类概述   就诊指南契约
 *
 */
interface MedicalGuideContract {
    interface View {
        fun onMedicalGuideSuccess(resultList : List<String>)
        fun onMedicalGuideError(error : String)
    }

    interface Presenter : BasePresenter {
        fun getMedicalGuideData()
    }
}
