/*
 * Pairs a presenter request for street-level team data, which takes no arguments, with view
 * callbacks that receive either a list of TeamStreetModel.DataBean items or an error string.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.TeamStreetModel

/**
 *  類描述：新時代文明实践-队伍_街道
 */
interface TeamStreetContract {

    interface View {

        fun onTeamStreetSuccess(resultList: List<TeamStreetModel.DataBean>)

        fun onTeamStreetError(error: String)

    }

    interface Presenter : BasePresenter {

        fun getTeamStreet()
    }
}
