/*
 * Connects BBSCommentListModel.DataBean items to BbsCommentListItemView rows for the base list
 * adapter. getItemView makes a row, and refreshItemView hands that row one comment through
 * bindView.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.BBSCommentListModel
import com.obdedex.handover.widget.BbsCommentListItemView

class BBSCommentListAdapter : BaseListAdapter<BBSCommentListModel.DataBean, BbsCommentListItemView>() {

    override fun refreshItemView(itemView: BbsCommentListItemView, data: BBSCommentListModel.DataBean) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): BbsCommentListItemView {
        return BbsCommentListItemView(context)
    }
}
