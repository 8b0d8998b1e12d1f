/*
 * Turns DutationDetailListModel.DataBean items into DutationDetailItemView rows. getItemView
 * creates each row, and refreshItemView fills it by calling bindView with one item.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.DutationDetailListModel
import com.obdedex.civilizationjn.widget.DutationDetailItemView

class DutationDetailAdapter : BaseListAdapter<DutationDetailListModel.DataBean, DutationDetailItemView>() {

    override fun refreshItemView(itemView: DutationDetailItemView, data: DutationDetailListModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): DutationDetailItemView {
        return DutationDetailItemView(context)
    }
}
