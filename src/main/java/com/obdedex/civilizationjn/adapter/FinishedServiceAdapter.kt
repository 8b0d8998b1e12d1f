/*
 * Displays VolunteerActivityModel.DataBean entries in FinishedServiceItemView rows.
 * CivilizationPracticeActAdapter and MyVolunteerServiceAdapter take the same item type but draw it
 * with their own row views.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.widget.FinishedServiceItemView

class FinishedServiceAdapter : BaseListAdapter<VolunteerActivityModel.DataBean, FinishedServiceItemView>() {

    override fun refreshItemView(itemView: FinishedServiceItemView, data: VolunteerActivityModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): FinishedServiceItemView {
        return FinishedServiceItemView(context)
    }
}
