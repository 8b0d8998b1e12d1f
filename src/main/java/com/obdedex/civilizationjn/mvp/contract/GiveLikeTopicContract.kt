/*
 * Declares liking a community topic by communityId, with the View receiving a String result on
 * success or an error message.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

/**
 * @description 类概述  社区话题点赞
 *
 */
interface GiveLikeTopicContract {
    interface View {
        fun onGiveLikeTopicSuccess(result: String)
        fun onGiveLikeTopicError(error: String)
    }
    interface Presenter : BasePresenter {
        fun GiveLikeTopic(communityId: String)
    }
}
