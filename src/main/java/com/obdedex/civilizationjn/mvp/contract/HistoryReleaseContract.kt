/*
 * Declares a no-argument fetch of previously published surveys; the View gets whole
 * OpinionSurveyModel objects, not nested DataBean items, or an error string.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.OpinionSurveyModel

/**
 * @description 类概述  历史发布（问卷调查）
 *
 */
interface HistoryReleaseContract {
    interface View {
        fun onHistoryReleaseSuccess(resultList: List<OpinionSurveyModel>)
        fun onHistoryReleaseError(error : String)
    }

    interface Presenter : BasePresenter {
        fun getHistoryReleaseData()
    }
}
