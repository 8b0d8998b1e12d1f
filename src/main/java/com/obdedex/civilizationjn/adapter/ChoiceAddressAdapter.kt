/*
 * Lists points of interest from the AMap services library. Each PoiItem goes unchanged to a
 * ChoiceAddressItemView, which getItemView creates and refreshItemView binds.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.amap.api.services.core.PoiItem
import com.obdedex.civilizationjn.widget.ChoiceAddressItemView

class ChoiceAddressAdapter : BaseListAdapter<PoiItem, ChoiceAddressItemView>() {

    override fun refreshItemView(itemView: ChoiceAddressItemView, data: PoiItem) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): ChoiceAddressItemView {
        return ChoiceAddressItemView(context)
    }
}
