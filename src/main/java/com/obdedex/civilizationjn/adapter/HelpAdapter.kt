/*
 * Shows HelpListModel.DataBean items in HelpItemView rows. HistoryHelpAdapter reads the same item
 * type but draws it with HistoryHelpItemView.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.HelpListModel
import com.obdedex.civilizationjn.widget.HelpItemView

class HelpAdapter : BaseListAdapter<HelpListModel.DataBean, HelpItemView>() {

    override fun refreshItemView(itemView: HelpItemView, data: HelpListModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): HelpItemView {
        return HelpItemView(context)
    }
}
