/*
 * Backs a list of plain strings with PerformanceInfoItemView rows, handing each string to bindView
 * as is.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.widget.PerformanceInfoItemView

class PerformanceInfoAdapter : BaseListAdapter<String, PerformanceInfoItemView>() {

    override fun refreshItemView(itemView: PerformanceInfoItemView, data: String) {
        itemView.bindView(data)
    }

    /**
     * Builds a new view on every call.
     */
    override fun getItemView(context: Context): PerformanceInfoItemView {
        return PerformanceInfoItemView(context)
    }
}
