/*
 * Defines a request that posts review content against a community id, with view callbacks taking a
 * string result on success and an error string otherwise.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

/**
 *  類描述：评论常复赛后台
 */
interface TopicCommentCommitContact {

    interface View {

        fun onCommitTopicCommentSuccess(result: String)

        fun onCommitTopicCommentError(error: String)

    }

    interface Presenter : BasePresenter {

        fun commitTopicComment(communityId: String, reviewContent: String)

    }
}
