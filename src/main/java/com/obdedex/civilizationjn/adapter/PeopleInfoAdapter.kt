/*
 * Shows VolunteerActivityModel.DataBean items in PeopleInfoItemView rows; VolunteerServiceAdapter
 * binds the same item type to a different view.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.widget.PeopleInfoItemView

class PeopleInfoAdapter : BaseListAdapter<VolunteerActivityModel.DataBean, PeopleInfoItemView>() {

    /**
     * Passes the bean unchanged to the view's bindView.
     */
    override fun refreshItemView(itemView: PeopleInfoItemView, data: VolunteerActivityModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): PeopleInfoItemView {
        return PeopleInfoItemView(context)
    }
}
