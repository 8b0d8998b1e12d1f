/*
 * Lists OpinionSurveyModel objects in HistoryReleaseItemView rows. getItemView makes each row, and
 * refreshItemView passes it one model through bindView.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.OpinionSurveyModel
import com.obdedex.civilizationjn.widget.HistoryReleaseItemView

class HistoryReleaseAdapter : BaseListAdapter<OpinionSurveyModel, HistoryReleaseItemView>() {

    override fun refreshItemView(itemView: HistoryReleaseItemView, data: OpinionSurveyModel) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): HistoryReleaseItemView {
        return HistoryReleaseItemView(context)
    }
}
