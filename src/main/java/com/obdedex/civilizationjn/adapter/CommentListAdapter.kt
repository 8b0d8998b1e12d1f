/*
 * Binds each CommentModel to a CommentItemView. Here the model itself, not a nested DataBean, is
 * the list item type, and bindView does all the drawing.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.CommentModel
import com.obdedex.civilizationjn.widget.CommentItemView

class CommentListAdapter : BaseListAdapter<CommentModel, CommentItemView>() {

    override fun refreshItemView(itemView: CommentItemView, data: CommentModel) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): CommentItemView {
        return CommentItemView(context)
    }
}
