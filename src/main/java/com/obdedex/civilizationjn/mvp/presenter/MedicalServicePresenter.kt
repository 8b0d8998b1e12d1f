/*
 * Gives the medical service view six empty strings synchronously, with no network request; the
 * list length sets how many entries the view receives.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.obdedex.civilizationjn.mvp.contract.MedicalServiceContract

class MedicalServicePresenter(val view: MedicalServiceContract.View) : MedicalServiceContract.Presenter {
    override fun getMedicalServiceData() {
        var data = ArrayList<String>()
        data.add("")
        data.add("")
        data.add("")
        data.add("")
        data.add("")
        data.add("")
        view.onMedicalServiceSuccess(data)
    }

}
