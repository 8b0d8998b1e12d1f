/*
 * Pairs a Presenter that loads and pages CivilizedPracticeModel.DataBean lists by an Int category
 * with a View that has separate callbacks for first and later loads.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.CivilizedPracticeModel

interface NewPeasantsContract {
    interface View {
        fun onNewPeasantsSuccess(resultList: List<CivilizedPracticeModel.DataBean>)
        fun onNewPeasantsError(error: String)

        fun onMoreNewPeasantsSuccess(resultList: List<CivilizedPracticeModel.DataBean>)
        fun onMoreNewPeasantsError(error: String)
    }

    interface Presenter : BasePresenter {

        fun getNewPeasantsData(category: Int)
        /**
         * Takes the same category, followed by an Int pos.
         */
        fun getMoreNewPeasantsData(category: Int, pos: Int)
    }
}
