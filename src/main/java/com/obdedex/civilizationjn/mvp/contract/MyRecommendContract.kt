/*
 * Pairs a Presenter that loads, pages and likes recommendation items by user id with a View that
 * receives each outcome; errors arrive as plain Strings.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.CommunithModel

interface MyRecommendContract {
    interface View {
        fun onRecommendSuccess(resultList: List<CommunithModel.DataBean>)
        fun onRecommendError(error: String)

        fun onMoreRecommendSuccess(resultList: List<CommunithModel.DataBean>)
        fun onMoreRecommendError(error: String)

        fun recommendLikeSuccess(result: String)
        fun recommendLikeError(error: String)
    }

    interface Presenter : BasePresenter {

        fun getRecommendData(userId: String)
        /**
         * Unlike getRecommendData, this also takes an Int pos ahead of the user id.
         */
        fun getMoreRecommendData(pos: Int, userId: String)
        fun recommendLike(communityId: String)
    }
}
