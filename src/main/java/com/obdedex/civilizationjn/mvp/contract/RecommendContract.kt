/*
 * Pairs a Presenter that loads, pages and likes recommendation items by category id with a View
 * receiving each outcome; errors arrive as plain Strings.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.CommunithModel

interface RecommendContract {
    interface View {
        fun onRecommendSuccess(resultList: List<CommunithModel.DataBean>)
        fun onRecommendError(error: String)

        fun onMoreRecommendSuccess(resultList: List<CommunithModel.DataBean>)
        fun onMoreRecommendError(error: String)

        fun recommendLikeSuccess(result: String)
        fun recommendLikeError(error: String)
    }

    interface Presenter : BasePresenter {

        fun getRecommendData(categoryId: String)
        /**
         * Takes an Int pos before the category id, the same order as in MyRecommendContract.
         */
        fun getMoreRecommendData(pos: Int, categoryId:String)
        fun recommendLike(communityId: String)
    }
}
