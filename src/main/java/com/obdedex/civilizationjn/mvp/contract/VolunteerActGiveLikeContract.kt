/*
 * Defines a like request keyed by activity id, with view callbacks taking a string result on
 * success or an error string on failure.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

/**
 *  類描述：志愿服务与活动点赞
 */
interface VolunteerActGiveLikeContract {

    interface View {

        fun onLikeCountSuccess(result: String)

        fun onLikeCountError(error: String)
    }

    interface Presenter : BasePresenter {
        fun likeCount(activityId: String)
    }
}
