/*
 * Draws HelpListModel.DataBean items with HistoryHelpItemView rows. It is the counterpart of
 * HelpAdapter, which shows the same data type through HelpItemView.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.HelpListModel
import com.obdedex.civilizationjn.widget.HistoryHelpItemView

class HistoryHelpAdapter : BaseListAdapter<HelpListModel.DataBean, HistoryHelpItemView>() {

    override fun refreshItemView(itemView: HistoryHelpItemView, data: HelpListModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): HistoryHelpItemView {
        return HistoryHelpItemView(context)
    }
}
