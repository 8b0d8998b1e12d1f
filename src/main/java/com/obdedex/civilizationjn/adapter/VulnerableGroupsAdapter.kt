/*
 * Places CivilizedPracticeModel.DataBean items into VulnerableGroupItemView rows; it is the third
 * adapter over that bean type, alongside NewJiangningAdapter and NewPeasantsAdapter.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.CivilizedPracticeModel
import com.obdedex.civilizationjn.widget.VulnerableGroupItemView

/**
 * 困难群体
 */
class VulnerableGroupsAdapter : BaseListAdapter<CivilizedPracticeModel.DataBean, VulnerableGroupItemView>() {
    override fun getItemView(context: Context): VulnerableGroupItemView {
        return VulnerableGroupItemView(context)
    }

    /**
     * Forwards the bean unchanged, and the view decides what to display.
     */
    override fun refreshItemView(itemView: VulnerableGroupItemView, data: CivilizedPracticeModel.DataBean) {
        itemView.bindView(data)
    }
}
