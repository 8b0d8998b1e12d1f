/*
 * Ties the community comment list to its presenter. getBBsCommentList and getMoreBBsCommentList
 * take a communityId, and the second also takes pos. Results arrive through the View's list or
 * more-list callbacks as BBSCommentListModel.DataBean items or an error string.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.BBSCommentListModel

interface BBsCommentListContract{
    interface View{
        fun onBBsCommentListSuccess(resultList: List<BBSCommentListModel.DataBean>)
        fun onBBsCommentListError(error: String)
        fun onBBsCommentMoreListSuccess(resultList: List<BBSCommentListModel.DataBean>)
        fun onBBsCommentMoreListError(error: String)
    }

    interface Presenter: BasePresenter{
        fun getBBsCommentList(communityId: String)
        fun getMoreBBsCommentList(communityId: String, pos: Int)
    }
}
