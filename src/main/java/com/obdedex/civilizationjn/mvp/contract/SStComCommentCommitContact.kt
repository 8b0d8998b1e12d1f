/*
 * Pairs a Presenter that submits review content against a comment id with a View receiving a
 * String result or a String error.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

interface SStComCommentCommitContact {
    interface View {
        fun onCommitSStComCommentSuccess(result: String)
        fun onCommitSStComCommentError(error: String)
    }

    interface Presenter : BasePresenter {

        fun commitSStComComment(commentId: String, reviewContent: String)
    }
}
