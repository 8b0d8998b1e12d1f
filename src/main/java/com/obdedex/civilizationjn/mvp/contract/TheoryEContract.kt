/*
 * Defines a presenter request that takes no arguments and view callbacks that receive either a
 * list of GeneralModel items or an error string.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.GeneralModel

interface TheoryEContract {

    interface View {

        fun onTheoryESuccess(resultList: List<GeneralModel>)

        fun onTheoryError(error: String)

    }

    interface Presenter : BasePresenter {

        fun getTheoryEData()

    }
}
