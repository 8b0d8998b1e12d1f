/*
 * Declares fetching past help requests of a given type string, returning HelpListModel.DataBean
 * items to the View or an error message.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.HelpListModel

/**
 * @description 类概述 历史原求助
 *
 */
interface HistoryHelpContract {
    interface View {
        fun onHistoryHelpSuccess(resultList: List<HelpListModel.DataBean>)
        fun onHistoryHelpError(error : String)
    }

    interface Presenter : BasePresenter {
        fun getHistoryHelp(type: String)
    }
}
