/*
 * Inflates the performance row into itself when built. bindView ignores its string and changes
 * nothing, so the row shows only its layout's own content.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.obdedex.civilizationjn.R

class PerformanceInfoItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        inflate(context, R.layout.performance_info_item_view, this)
    }

    fun bindView(data: String) {

    }

}
