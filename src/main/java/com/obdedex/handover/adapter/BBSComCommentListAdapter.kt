/*
 * Binds BBSCommentListModel.DataBean items to rows: getItemView builds a new
 * BbsComCommentListItemView for a context, and refreshItemView passes the item to that row's
 * bindView.
 */
package com.obdedex.handover.adapter

import android.content.Context
import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.mvp.model.BBSCommentListModel
import com.obdedex.handover.widget.BbsComCommentListItemView

class BBSComCommentListAdapter: BaseListAdapter<BBSCommentListModel.DataBean, BbsComCommentListItemView>() {
    override fun refreshItemView(itemView: BbsComCommentListItemView, data: BBSCommentListModel.DataBean) {
        itemView.bindView(data)
    }
    override fun getItemView(context: Context): BbsComCommentListItemView = BbsComCommentListItemView(context)

}
