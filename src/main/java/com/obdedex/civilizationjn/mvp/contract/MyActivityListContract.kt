/*
 * Declares an activity list filtered by a type string, with a first load and a load-more that also
 * takes a position. Both yield VolunteerActivityModel.DataBean lists, and each has its own error
 * callback.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel

/**
 * @description 类概述 我的活动
 *
 */
interface MyActivityListContract {
    interface View {
        fun onMyActivityListSuccess(resultList : List<VolunteerActivityModel.DataBean>)
        fun onMyActivityListError(error : String)
        fun onMoreMyActivityListSuccess(resultList: List<VolunteerActivityModel.DataBean>)
        fun onMoreMyActivityListError(error: String)
    }

    interface Presenter : BasePresenter {
        fun getMyActivityList(type: String)
        fun getMoreMyActivityList(pos : Int, type : String)
    }
}
