/*
 * Declares liking an SSt comment by its review id; the View gets one String callback for success
 * and one for error.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

/**
 * @description 类概述 点赞精神文明评论
 *
 */
interface GiveLikeSStCommentContract {
    interface View {
        fun onGiveLikeSStCommentSuccess(result: String)
        fun onGiveLikeSStCommentError(error: String)
    }

    interface Presenter : BasePresenter {
        fun GiveLikeSStComment(reviewId: String)
    }
}
