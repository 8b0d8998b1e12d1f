/*
 * Hands the view a new list of six empty strings on every call, synchronously and without any
 * request, so only the count of entries carries meaning.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.obdedex.civilizationjn.mvp.contract.PerformanceInfoContract

class PerformanceInfoPresenter(val view: PerformanceInfoContract.View) : PerformanceInfoContract.Presenter {

    override fun getPerformanceInfoData() {
        var list = ArrayList<String>()
        list.add("")
        list.add("")
        list.add("")
        list.add("")
        list.add("")
        list.add("")
        view.onPerformanceInfoSuccess(list)
    }
}
