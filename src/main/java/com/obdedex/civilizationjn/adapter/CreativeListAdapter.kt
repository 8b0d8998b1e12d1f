/*
 * Feeds CivilizedPracticeModel.DataBean entries to CreativeListItemView rows. getItemView creates
 * a row for the Context, and refreshItemView leaves all display work to that row's bindView.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.CivilizedPracticeModel
import com.obdedex.civilizationjn.widget.CreativeListItemView

class CreativeListAdapter : BaseListAdapter<CivilizedPracticeModel.DataBean, CreativeListItemView>() {

    override fun refreshItemView(itemView: CreativeListItemView, data: CivilizedPracticeModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): CreativeListItemView {
        return CreativeListItemView(context)
    }
}
