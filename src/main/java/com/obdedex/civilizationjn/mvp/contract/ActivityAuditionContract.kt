/*
 * Pairs the activity-audition view with its presenter. Loading the first list, loading more from a
 * position, and liking an activity each report back through their own success or error method.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.ActivityAuditionModel

/**
 * 活动试听
 */
interface ActivityAuditionContract {
    interface View{
        fun onActivityAuditionSuccess(resultList: List<ActivityAuditionModel.DataBean>)
        fun onActivityAuditionError(error:String)
        fun onLikeCountSuccess(result: String)
        fun onLikeCountError(error:String)
        fun onMoreActivityAuditionSuccess(resultList: List<ActivityAuditionModel.DataBean>)
        fun onMoreActivityAuditionError(error:String)
    }
    interface Presenter:BasePresenter{
        fun getActivityAuditionData()
        fun likeCount(activityId:String)
        fun getMoreActivityAuditionData(pos:Int)
    }
}
