/*
 * Defines a request that posts reply content against a review id, with view callbacks taking a
 * string result on success and an error string otherwise.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

/**
 *  類描述：评论常复赛后台
 */
interface TopicComCommentCommitContact {

    interface View {

        fun onCommitTopicComCommentSuccess(result: String)

        fun onCommitTopicComCommentError(error: String)
    }

    interface Presenter : BasePresenter {

        fun commitTopicComComment(reviewId: String, reviewContent: String)

    }
}
