/*
 * Pairs a Presenter request filtered by an Int type with a View receiving OpinionSurveyModel
 * objects directly, or a String error.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.OpinionSurveyModel

interface OpinionSurveyContract {
    interface View {
        fun onOpinionSurveySuccess(resultList: List<OpinionSurveyModel>)
        fun onOpinionSurveyError(error: String)
    }

    interface Presenter : BasePresenter {

        fun getOpinionSurveyData(type: Int)
    }
}
