/*
 * Declares loading hot news with no arguments; the View receives a list of GeneralModel objects or
 * an error string.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.GeneralModel

/**
 * @description 类概述  热点
 *
 */
interface HotNewsContract {
    interface View {
        fun onHotNewsSuccess(resultList: List<GeneralModel>)
        fun onHotNewsError(error: String)
    }

    interface Presenter : BasePresenter {
        fun getHotNewsData()
    }
}
