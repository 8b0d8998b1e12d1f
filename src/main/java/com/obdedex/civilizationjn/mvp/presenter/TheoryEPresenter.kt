/*
 * Presenter that issues no request and hands the view an empty list as a successful result.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.obdedex.civilizationjn.mvp.contract.TheoryEContract

class TheoryEPresenter(val view: TheoryEContract.View) : TheoryEContract.Presenter {

    //理论e空
    override fun getTheoryEData() {
        view.onTheoryESuccess(ArrayList())

    }
}
