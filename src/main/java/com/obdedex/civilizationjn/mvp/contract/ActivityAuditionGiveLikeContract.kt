/*
 * Contract for liking an activity by its id, with one success callback and one error callback on
 * the view.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

/**
 * 活动试听点赞
 */
interface ActivityAuditionGiveLikeContract {
    interface View{
        fun onLikeCountSuccess(result: String)
        fun onLikeCountError(error:String)
    }
    interface Presenter:BasePresenter{
        fun likeCount(activityId:String)
    }
}
