/*
 * Ties the collected-recommend screen to its presenter. The two list requests take no id, and the
 * more-list request takes pos. Each request reports through a matching View success or error
 * callback, and list results arrive as CommunithModel.DataBean items.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.CommunithModel

interface MyCollectRecommendContract {
    interface View{
        fun onMyCollectRecommendListSuccess(resultList: List<CommunithModel.DataBean>)
        fun onMyCollectRecommendListError(error: String)
        fun onMyCollectRecommendMoreListSuccess(resultList: List<CommunithModel.DataBean>)
        fun onMyCollectRecommendMoreListError(error: String)
        fun recommendLikeSuccess(result: String)
        fun recommendLikeError(error: String)
    }
    interface Presenter: BasePresenter{
        fun getMyCollectRecommendList()
        fun getMoreMyCollectRecommendList(pos: Int)
        /**
         * A like for a communityId comes back as a result string in recommendLikeSuccess, or as an
         * error string in recommendLikeError.
         */
        fun recommendLike(communityId: String)
    }
}
