/*
 * Displays CommunithModel.DataBean items as RecommendItemView rows; this class only creates views
 * and forwards each bean to bindView.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.CommunithModel
import com.obdedex.civilizationjn.widget.RecommendItemView

class RecommendAdapter : BaseListAdapter<CommunithModel.DataBean, RecommendItemView>() {
    override fun refreshItemView(itemView: RecommendItemView, data: CommunithModel.DataBean) {
        itemView.bindView(data)
    }

    /**
     * Constructs a fresh view with the caller's context on each call.
     */
    override fun getItemView(context: Context): RecommendItemView {
        return RecommendItemView(context)
    }
}
