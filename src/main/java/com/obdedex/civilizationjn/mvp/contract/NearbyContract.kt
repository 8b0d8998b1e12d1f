/*
 * Pairs a parameterless Presenter request with View callbacks whose success result is a plain List
 * of Strings.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

interface NearbyContract {
    interface View {
        fun onNearbySuccess(resultList: List<String>)
        fun onNearbyError(error: String)
    }

    interface Presenter : BasePresenter {
        fun getNearbyData()
    }
}
