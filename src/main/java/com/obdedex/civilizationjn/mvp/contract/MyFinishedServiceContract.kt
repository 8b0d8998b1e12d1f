/*
 * Declares a finished service list filtered by a type string. It is loaded first with
 * getMyFinishedService and then with getMoreMyFinishedService from a position, and results are
 * VolunteerActivityModel.DataBean lists.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel

/**
 * @description 类概述 志愿服务的已完成服务的契约
 *
 */
interface MyFinishedServiceContract {
    interface View {
        fun onMyFinishedServiceSuccess(resultList: List<VolunteerActivityModel.DataBean>)
        fun onMyFinishedServiceError(error: String)

        /**
         * The onMoreMore prefix is the exact name implementations must override to receive the
         * load-more results.
         */
        fun onMoreMoreMyFinishedServiceSuccess(resultList: List<VolunteerActivityModel.DataBean>)
        fun onMoreMoreMyFinishedServiceError(error: String)
    }

    interface Presenter : BasePresenter {
        fun getMyFinishedService(type: String)
        fun getMoreMyFinishedService(pos : Int, type: String)
    }

}
