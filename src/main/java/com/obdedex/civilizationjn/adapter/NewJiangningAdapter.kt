/*
 * Fills BaseListAdapter rows of NewJiangningItemView from CivilizedPracticeModel.DataBean items,
 * and leaves all field mapping to the view's bindView.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.CivilizedPracticeModel
import com.obdedex.civilizationjn.widget.NewJiangningItemView

/**
 * 新时代江宁
 */
class NewJiangningAdapter : BaseListAdapter<CivilizedPracticeModel.DataBean, NewJiangningItemView>() {
    /**
     * Returns a fresh view on each call, built with the given context.
     */
    override fun getItemView(context: Context): NewJiangningItemView {
        return NewJiangningItemView(context)
    }

    override fun refreshItemView(itemView: NewJiangningItemView, data: CivilizedPracticeModel.DataBean) {
        itemView.bindView(data)
    }
}
