/*
 * Shows CivilizedPracticeModel.DataBean items in NewPeasantsItemView rows; it shares that item
 * type with two other adapters and differs from them only in the view it creates.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.CivilizedPracticeModel
import com.obdedex.civilizationjn.widget.NewPeasantsItemView

/**
 * 新市民之家
 */
class NewPeasantsAdapter : BaseListAdapter<CivilizedPracticeModel.DataBean, NewPeasantsItemView>() {
    override fun getItemView(context: Context): NewPeasantsItemView {
        return NewPeasantsItemView(context)
    }

    /**
     * Hands the whole bean to bindView without checking it.
     */
    override fun refreshItemView(itemView: NewPeasantsItemView, data: CivilizedPracticeModel.DataBean) {
        itemView.bindView(data)
    }
}
