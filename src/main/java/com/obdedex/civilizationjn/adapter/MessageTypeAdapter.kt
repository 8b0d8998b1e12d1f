/*
 * Shows MessageTypeModel.DataBean items with StoreTypeItemView rows. getItemView creates each row,
 * and refreshItemView hands it one item through bindView.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.MessageTypeModel
import com.obdedex.civilizationjn.widget.StoreTypeItemView

class MessageTypeAdapter : BaseListAdapter<MessageTypeModel.DataBean, StoreTypeItemView>() {

    override fun refreshItemView(itemView: StoreTypeItemView, data: MessageTypeModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): StoreTypeItemView {
        return StoreTypeItemView(context)
    }
}
