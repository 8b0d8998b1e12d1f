/*
 * Pairs a parameterless Presenter request for SnapShotModel.DataBean lists with a View holding
 * separate success and error callbacks for the first load and later loads.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.SnapShotModel

interface SnapShotMineContract {
    interface View {
        fun onSnapShotMineSuccess(resultList: List<SnapShotModel.DataBean>)
        fun onSnapShotMineError(error: String)

        fun onMoreSnapShotMineSuccess(resultList: List<SnapShotModel.DataBean>)
        fun onMoreSnapShotMineError(error: String)


    }

    interface Presenter : BasePresenter {
        fun getSnapShotMine()
        /**
         * Takes only an Int pos.
         */
        fun getMoreSnapShotMine(pos: Int)
    }
}
