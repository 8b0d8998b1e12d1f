/*
 * Renders NotifyModel.DataBean items through HomeNotifyView for BaseListAdapter; NotifyListAdapter
 * takes the same item type but a different view.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.NotifyModel
import com.obdedex.civilizationjn.widget.HomeNotifyView

class NotifyAdapter : BaseListAdapter<NotifyModel.DataBean, HomeNotifyView>() {

    override fun refreshItemView(itemView: HomeNotifyView, data: NotifyModel.DataBean) {
        itemView.bindView(data)
    }

    /**
     * Creates a new view on each call.
     */
    override fun getItemView(context: Context): HomeNotifyView {
        return HomeNotifyView(context)
    }
}
