/*
 * Supplies BaseListAdapter with NearbyItemView rows for String items, handing each string
 * unchanged to the view's bindView.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.widget.NearbyItemView

class NearbyAdapter : BaseListAdapter<String, NearbyItemView>() {

    override fun refreshItemView(itemView: NearbyItemView, data: String) {
        itemView.bindView(data)
    }

    /**
     * Returns a new view on each call; nothing here caches it.
     */
    override fun getItemView(context: Context): NearbyItemView {
        return NearbyItemView(context)
    }
}
