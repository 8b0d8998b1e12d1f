/*
 * Contract for a detail list that is loaded first without arguments and then in pages from a
 * position. Each load reports DutationDetailListModel.DataBean items or an error through its own
 * callback pair.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.DutationDetailListModel

/**
 * 志愿时长明细
 */
interface DurationDetailContract {
    interface View{
        fun onDurationDetailSuccess(resultList: List<DutationDetailListModel.DataBean>)
        fun onDurationDetailError(error:String)
        fun onMoreDurationDetailSuccess(resultList: List<DutationDetailListModel.DataBean>)
        fun onMoreDurationDetailError(error:String)
    }
    interface Presenter:BasePresenter{
        fun getDurationDetailData()
        fun getMoreDurationDetailData(pos:Int)
    }
}
