/*
 * Binds TalkCivilizationModel.DataBean items to GoodSamaritanItemView rows. getItemView makes a
 * row for a Context, and refreshItemView hands that row one item through bindView.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.TalkCivilizationModel
import com.obdedex.civilizationjn.widget.GoodSamaritanItemView

class GoodSamaritanListAdapter : BaseListAdapter<TalkCivilizationModel.DataBean, GoodSamaritanItemView>() {

    override fun refreshItemView(itemView: GoodSamaritanItemView, data: TalkCivilizationModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): GoodSamaritanItemView {
        return GoodSamaritanItemView(context)
    }
}
