/*
 * Shows plain strings in HousingInfoItemView rows. Each String goes unchanged to bindView, which
 * decides how to present it.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.widget.HousingInfoItemView

class HousingInfoAdapter : BaseListAdapter<String, HousingInfoItemView>() {

    override fun refreshItemView(itemView: HousingInfoItemView, data: String) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): HousingInfoItemView {
        return HousingInfoItemView(context)
    }
}
