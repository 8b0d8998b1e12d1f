/*
 * Shows a list of image strings. Each String goes unchanged to a BbsDetailImageItemView's
 * bindView, and getItemView creates those rows for a Context.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.handover.widget.BbsDetailImageItemView

class BBSDetailImageAdapter : BaseListAdapter<String, BbsDetailImageItemView>() {

    override fun refreshItemView(itemView: BbsDetailImageItemView, data: String) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): BbsDetailImageItemView {
        return BbsDetailImageItemView(context)
    }
}
