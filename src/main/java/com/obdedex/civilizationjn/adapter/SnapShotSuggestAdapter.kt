/*
 * Maps SnapShotModel.DataBean items onto SnapShotSuggestItemView rows, creating the views and
 * forwarding the data without changing it.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.SnapShotModel
import com.obdedex.civilizationjn.widget.SnapShotSuggestItemView

class SnapShotSuggestAdapter : BaseListAdapter<SnapShotModel.DataBean, SnapShotSuggestItemView>() {

    override fun refreshItemView(itemView: SnapShotSuggestItemView, data: SnapShotModel.DataBean) {
        itemView.bindView(data)
    }

    /**
     * Each call returns a newly built view, constructed with the given context.
     */
    override fun getItemView(context: Context): SnapShotSuggestItemView {
        return SnapShotSuggestItemView(context)
    }
}
