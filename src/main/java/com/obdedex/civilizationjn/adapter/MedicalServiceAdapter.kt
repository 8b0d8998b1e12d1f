/*
 * Presents strings in MedicalServiceItemView rows. getItemView builds each row, and
 * refreshItemView fills it by passing one String to bindView.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.widget.MedicalServiceItemView

class MedicalServiceAdapter : BaseListAdapter<String, MedicalServiceItemView>() {

    override fun refreshItemView(itemView: MedicalServiceItemView, data: String) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): MedicalServiceItemView {
        return MedicalServiceItemView(context)
    }
}
