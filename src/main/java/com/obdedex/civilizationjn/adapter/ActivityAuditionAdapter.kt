/*
 * Supplies the base list adapter with rows. getItemView builds a new ActivityAuditionItemView for
 * a Context, and refreshItemView passes one ActivityAuditionModel.DataBean to that row's bindView,
 * which does all the drawing.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.ActivityAuditionModel
import com.obdedex.civilizationjn.widget.ActivityAuditionItemView

class ActivityAuditionAdapter : BaseListAdapter<ActivityAuditionModel.DataBean, ActivityAuditionItemView>() {

    override fun refreshItemView(itemView: ActivityAuditionItemView, data: ActivityAuditionModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): ActivityAuditionItemView {
        return ActivityAuditionItemView(context)
    }
}
