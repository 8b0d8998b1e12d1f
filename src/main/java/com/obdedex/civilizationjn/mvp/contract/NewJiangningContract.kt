/*
 * Pairs a Presenter that loads and pages CivilizedPracticeModel.DataBean lists by an Int category
 * with a View that has separate callbacks for first and later loads.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.CivilizedPracticeModel

interface NewJiangningContract {
    interface View {
        fun onNewJiangningSuccess(resultList: List<CivilizedPracticeModel.DataBean>)
        fun onNewJiangningError(error: String)

        fun onMoreNewJiangningSuccess(resultList: List<CivilizedPracticeModel.DataBean>)
        fun onMoreNewJiangningError(error: String)
    }

    interface Presenter : BasePresenter {

        fun getNewJiangningData(category: Int)
        /**
         * Takes the same category, followed by an Int pos.
         */
        fun getMoreNewJiangningData(category: Int, pos: Int)
    }
}
