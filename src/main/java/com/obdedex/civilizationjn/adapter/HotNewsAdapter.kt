/*
 * Binds each GeneralModel to a HotNewsItemView. getItemView makes the row, and refreshItemView
 * hands the model to that row's bindView.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.GeneralModel
import com.obdedex.civilizationjn.widget.HotNewsItemView

class HotNewsAdapter : BaseListAdapter<GeneralModel, HotNewsItemView>() {

    override fun refreshItemView(itemView: HotNewsItemView, data: GeneralModel) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): HotNewsItemView {
        return HotNewsItemView(context)
    }
}
