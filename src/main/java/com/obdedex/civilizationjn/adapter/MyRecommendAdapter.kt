/*
 * Binds CommunithModel.DataBean items to MyRecommendItemView rows. getItemView creates a row for a
 * Context, and refreshItemView hands it one item through bindView.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.CommunithModel
import com.obdedex.civilizationjn.widget.MyRecommendItemView

class MyRecommendAdapter : BaseListAdapter<CommunithModel.DataBean, MyRecommendItemView>() {

    override fun refreshItemView(itemView: MyRecommendItemView, data: CommunithModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): MyRecommendItemView {
        return MyRecommendItemView(context)
    }
}
