/*
 * Declares the help request list and a volunteer's agreement to a request. The View has separate
 * callbacks for the first load, for loading more from a position, and for agreeing by offerId.
 * Each is split into success and error.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.HelpListModel

/**
 * @description 类概述  求助
 *
 */
interface HelpContract {
    interface View {
        fun onHelpSuccess(resultList : List<HelpListModel.DataBean>)
        fun onHelpError(error : String)
        fun onMoreHelpSuccess(resultList : List<HelpListModel.DataBean>)
        fun onMoreHelpError(error : String)
        fun onVolunteerAgreeHelpSuccess(result: String)
        fun onVolunteerAgreeHelpError(error : String)
    }
    interface Presenter : BasePresenter {
        fun getHelpData()
        fun getMoreHelpData(pos : Int)
        fun volunteerAgreeHelp(offerId : String)
    }
}
