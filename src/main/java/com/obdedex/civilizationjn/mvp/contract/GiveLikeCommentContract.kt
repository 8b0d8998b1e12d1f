/*
 * Declares liking a comment by its review id, with the View receiving a String on success or an
 * error string.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

/**
 * @description 类概述 点赞评论契约
 *
 */
interface GiveLikeCommentContract {
    interface View {
        fun onGiveLikeCommentSuccess(result: String)
        fun onGiveLikeCommentError(error: String)
    }

    interface Presenter : BasePresenter {
        fun GiveLikeComment(reviewId: String)
    }
}
