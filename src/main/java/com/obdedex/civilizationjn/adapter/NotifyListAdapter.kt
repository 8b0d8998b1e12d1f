/*
 * Binds NotifyModel.DataBean items into NotifyListView rows, the list counterpart of the
 * HomeNotifyView binding in NotifyAdapter.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.NotifyModel
import com.obdedex.civilizationjn.widget.NotifyListView

class NotifyListAdapter : BaseListAdapter<NotifyModel.DataBean, NotifyListView>() {

    override fun refreshItemView(itemView: NotifyListView, data: NotifyModel.DataBean) {
        itemView.bindView(data)
    }

    /**
     * Each call constructs a separate view from the supplied context.
     */
    override fun getItemView(context: Context): NotifyListView {
        return NotifyListView(context)
    }
}
