/*
 * Ties the scene comment list to its presenter. Both requests take a civilizedSceneId, and the
 * more-list request also takes pos. The View receives BBSCommentListModel.DataBean lists or an
 * error string through its list or more-list callbacks.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.BBSCommentListModel

interface SStCommentListContract{
    interface View{
        fun onSStCommentListSuccess(resultList: List<BBSCommentListModel.DataBean>)
        fun onSStCommentListError(error: String)
        fun onSStCommentMoreListSuccess(resultList: List<BBSCommentListModel.DataBean>)
        fun onSStCommentMoreListError(error: String)
    }

    interface Presenter: BasePresenter{
        fun getSStCommentList(civilizedSceneId: String)
        fun getMoreSStCommentList(civilizedSceneId: String, pos: Int)
    }

}
