/*
 * Declares the home screen's loads: carousel items, notices, activity volunteer team info and a
 * paged volunteer service list. Each Presenter method has a matching success and error pair on the
 * View. Results use the DataBean types nested in their models. Activity volunteer info arrives as
 * a single DataBean rather than a list.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.ActivityVolunteerTeamInfoModel
import com.obdedex.civilizationjn.mvp.model.CarouseModel
import com.obdedex.civilizationjn.mvp.model.NotifyModel
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel

/**
 * @description 类概述 首页契约类
 *
 */
interface HomeContract {
    interface View {
        fun onCarouselsSuccess(resultList: List<CarouseModel.DataBean>)
        fun onCarouselsError(error: String)
        fun onNotifyDataSuccess(resultList: List<NotifyModel.DataBean>)
        fun onNotifyDataError(error: String)
        fun onActivityVolunteerInfoSuccess(result : ActivityVolunteerTeamInfoModel.DataBean)
        fun onActivityVolunteerInfoError(error: String)
        fun onVolunteerServiceSuccess(resultList: List<VolunteerActivityModel.DataBean>)
        fun onVolunteerServiceError(error: String)
        fun onMoreVolunteerServiceSuccess(resultList: List<VolunteerActivityModel.DataBean>)
        fun onMoreVolunteerServiceError(error: String)
    }

    interface Presenter : BasePresenter {
        fun getCarousels()
        fun getNotifyData()
        fun getActivityVolunteerInfo()
        /**
         * Unlike the other first-load methods in these contracts, the first volunteer service load
         * also takes a position.
         */
        fun getVolunteerServiceData(pos : Int)
        fun getMoreVolunteerServiceData(pos : Int)
    }
}
