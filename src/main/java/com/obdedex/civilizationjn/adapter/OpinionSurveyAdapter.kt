/*
 * Lists whole OpinionSurveyModel objects, not a nested DataBean, in OpinionSurveyItemView rows
 * through BaseListAdapter.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.OpinionSurveyModel
import com.obdedex.civilizationjn.widget.OpinionSurveyItemView

class OpinionSurveyAdapter : BaseListAdapter<OpinionSurveyModel, OpinionSurveyItemView>() {
    /**
     * Leaves all display work to bindView; any field mapping or null handling happens in the view.
     */
    override fun refreshItemView(
        itemView: OpinionSurveyItemView,
        data: OpinionSurveyModel
    ) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): OpinionSurveyItemView {
        return OpinionSurveyItemView(context)
    }
}
