/*
 * Renders VolunteerActivityModel.DataBean items as CivilizationPracticeActItemView rows. The same
 * item type also feeds FinishedServiceAdapter and MyVolunteerServiceAdapter, so only the row view
 * differs between the three.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.widget.CivilizationPracticeActItemView

class CivilizationPracticeActAdapter : BaseListAdapter<VolunteerActivityModel.DataBean, CivilizationPracticeActItemView>() {

    override fun refreshItemView(itemView: CivilizationPracticeActItemView, data: VolunteerActivityModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): CivilizationPracticeActItemView {
        return CivilizationPracticeActItemView(context)
    }
}
