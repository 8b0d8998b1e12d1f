/*
 * Shows DataSortModel entries in SortArrayListView rows and declares no fields of its own.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.DataSortModel
import com.obdedex.civilizationjn.widget.SortArrayListView

class SortArrayAdapter : BaseListAdapter<DataSortModel, SortArrayListView>() {

    /**
     * The whole model goes to bindView; no ordering or sorting is applied in this adapter.
     */
    override fun refreshItemView(itemView: SortArrayListView, data: DataSortModel) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): SortArrayListView {
        return SortArrayListView(context)
    }
}
