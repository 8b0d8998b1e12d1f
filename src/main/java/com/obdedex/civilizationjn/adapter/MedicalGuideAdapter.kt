/*
 * Presents a list of strings in MedicalGuideItemView rows. Each String is passed unchanged to the
 * row's bindView, which does the drawing.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.widget.MedicalGuideItemView

class MedicalGuideAdapter : BaseListAdapter<String, MedicalGuideItemView>() {

    override fun refreshItemView(itemView: MedicalGuideItemView, data: String) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): MedicalGuideItemView {
        return MedicalGuideItemView(context)
    }
}
