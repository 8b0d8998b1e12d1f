/*
 * Pairs a Presenter that loads and pages ActivityAuditionModel.DataBean lists filtered by an Int
 * label with a View holding separate callbacks for the first and later loads.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.ActivityAuditionModel

interface ServiceOrderContract {
    interface View {
        fun onServiceOrderSuccess(resultList: List<ActivityAuditionModel.DataBean>)
        fun onServiceOrderError(error: String)

        fun onMoreServiceOrderSuccess(resultList: List<ActivityAuditionModel.DataBean>)
        fun onMoreServiceOrderError(error: String)
    }

    interface Presenter : BasePresenter {

        fun getServiceOrderData(label: Int)
        /**
         * Here pos comes before label.
         */
        fun getMoreServiceOrderData(pos: Int, label: Int)
    }
}
