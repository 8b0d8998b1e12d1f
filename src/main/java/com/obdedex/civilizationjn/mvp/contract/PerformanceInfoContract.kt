/*
 * Pairs a parameterless Presenter request with a View receiving either a List of Strings or a
 * String error.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

interface PerformanceInfoContract {
    interface View {
        fun onPerformanceInfoSuccess(resultList: List<String>)
        fun onPerformanceInfoError(error: String)
    }

    interface Presenter : BasePresenter {

        fun getPerformanceInfoData()
    }
}
