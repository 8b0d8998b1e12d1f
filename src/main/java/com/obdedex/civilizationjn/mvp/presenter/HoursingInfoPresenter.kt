/*
 * Builds a new list of six empty strings on each call and passes it to the view through
 * onHoursingInfoSuccess, with no network request or error path.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.obdedex.civilizationjn.mvp.contract.HoursingInfoContract

class HoursingInfoPresenter(val view: HoursingInfoContract.View) : HoursingInfoContract.Presenter {


    override fun getHoursingInfoData() {
        val items = ArrayList<String>()
        items.add("")
        items.add("")
        items.add("")
        items.add("")
        items.add("")
        items.add("")
        view.onHoursingInfoSuccess(items)
    }
}
