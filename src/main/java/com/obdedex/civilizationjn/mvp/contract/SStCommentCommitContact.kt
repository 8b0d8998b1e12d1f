/*
 * Pairs a Presenter that submits review content against a civilized scene id with a View receiving
 * a String result or error.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

interface SStCommentCommitContact {
    interface View {
        fun onCommitSStCommentSuccess(result: String)
        fun onCommitSStCommentError(error: String)
    }

    interface Presenter : BasePresenter {

        fun commitSStComment(civilizedSceneId: String, reviewContent: String)
    }
}
