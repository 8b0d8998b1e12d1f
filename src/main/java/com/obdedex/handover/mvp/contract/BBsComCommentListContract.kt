/*
 * Ties the comment-list view to its presenter. getBBsComCommentList and getMoreBBsComCommentList
 * both take a commentId, and the second also takes pos. They report back through the View's list
 * or more-list callbacks, with DataBean items or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.BBSCommentListModel

interface BBsComCommentListContract{
    interface View{
        fun onBBsComCommentListSuccess(resultList: List<BBSCommentListModel.DataBean>)
        fun onBBsComCommentListError(error: String)
        fun onBBsComCommentMoreListSuccess(resultList: List<BBSCommentListModel.DataBean>)
        fun onBBsComCommentMoreListError(error: String)
    }

    interface Presenter: BasePresenter{
        fun getBBsComCommentList(commentId: String)
        fun getMoreBBsComCommentList(commentId: String, pos: Int)
    }
}
