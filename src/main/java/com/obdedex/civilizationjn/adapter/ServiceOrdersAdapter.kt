/*
 * Turns ActivityAuditionModel.DataBean items into ServiceOrderItemView rows for BaseListAdapter,
 * and leaves all rendering to the view.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.ActivityAuditionModel
import com.obdedex.civilizationjn.widget.ServiceOrderItemView

/**
 * desc   : 我的志愿服务工单适配器
 */
class ServiceOrdersAdapter
    : BaseListAdapter<ActivityAuditionModel.DataBean, ServiceOrderItemView>() {

    // Forwards each bean unchanged, so ServiceOrderItemView.bindView decides what is shown for
    // each item.
    override fun refreshItemView(itemView: ServiceOrderItemView, data: ActivityAuditionModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): ServiceOrderItemView {
        return ServiceOrderItemView(context)
    }
}
