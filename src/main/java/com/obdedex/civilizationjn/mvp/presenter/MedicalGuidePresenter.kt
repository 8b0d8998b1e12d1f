/*
 * Gives the medical guide view six empty strings synchronously, with no network request; the list
 * length sets how many entries the view receives.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.obdedex.civilizationjn.mvp.contract.MedicalGuideContract

class MedicalGuidePresenter(val view: MedicalGuideContract.View) :
    MedicalGuideContract.Presenter {
    override fun getMedicalGuideData() {
        var data = ArrayList<String>()
        data.add("")
        data.add("")
        data.add("")
        data.add("")
        data.add("")
        data.add("")
        view.onMedicalGuideSuccess(data)
    }
}
