/*
 * Ties this comment list to its presenter. getSStComCommentList and getMoreSStComCommentList take
 * a commentId, and the second also takes pos. The View receives BBSCommentListModel.DataBean lists
 * or an error string through its list or more-list callbacks.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.BBSCommentListModel

interface SStComCommentListContract{
    interface View{
        fun onSStComCommentListSuccess(resultList: List<BBSCommentListModel.DataBean>)
        fun onSStComCommentListError(error: String)
        fun onSStComCommentMoreListSuccess(resultList: List<BBSCommentListModel.DataBean>)
        fun onSStComCommentMoreListError(error: String)
    }

    interface Presenter: BasePresenter{
        fun getSStComCommentList(commentId: String)
        fun getMoreSStComCommentList(commentId: String, pos: Int)
    }

}
