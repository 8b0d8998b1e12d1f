/*
 * Binds VolunteerActivityModel.DataBean items into VolunteerServiceItemView rows;
 * PeopleInfoAdapter takes the same item type, so the two differ only in the view they create.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.widget.VolunteerServiceItemView

class VolunteerServiceAdapter
    : BaseListAdapter<VolunteerActivityModel.DataBean, VolunteerServiceItemView>() {

    override fun refreshItemView(itemView: VolunteerServiceItemView, data: VolunteerActivityModel.DataBean) {
        itemView.bindView(data)
    }

    // Returns a new view each time it is called.
    override fun getItemView(context: Context): VolunteerServiceItemView {
        return VolunteerServiceItemView(context)
    }
}
