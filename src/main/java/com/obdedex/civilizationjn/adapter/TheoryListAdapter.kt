/*
 * Lists GeneralModel items in TheoryListItemView rows through BaseListAdapter, with view creation
 * and binding each taking one line.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.GeneralModel
import com.obdedex.civilizationjn.widget.TheoryListItemView

class TheoryListAdapter : BaseListAdapter<GeneralModel, TheoryListItemView>() {

    override fun refreshItemView(itemView: TheoryListItemView, data: GeneralModel) {
        itemView.bindView(data)
    }

    /**
     * Nothing is cached; each call constructs a separate view.
     */
    override fun getItemView(context: Context): TheoryListItemView {
        return TheoryListItemView(context)
    }
}
