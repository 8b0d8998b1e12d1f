/*
 * Shows VolunteerActivityModel.DataBean items in MyToStartServiceItemView rows. The same item type
 * feeds FinishedServiceAdapter and CivilizationPracticeActAdapter, each with its own row view.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.widget.MyToStartServiceItemView

class MyVolunteerServiceAdapter : BaseListAdapter<VolunteerActivityModel.DataBean, MyToStartServiceItemView>() {

    override fun refreshItemView(itemView: MyToStartServiceItemView, data: VolunteerActivityModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): MyToStartServiceItemView {
        return MyToStartServiceItemView(context)
    }
}
