/*
 * Inflates the history_release_item_view layout into itself as soon as it is constructed, so the
 * row's child views exist before any caller binds data.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.model.OpinionSurveyModel

class HistoryReleaseItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        inflate(context, R.layout.history_release_item_view, this)
    }

    fun bindView(data: OpinionSurveyModel) {

    }
}
