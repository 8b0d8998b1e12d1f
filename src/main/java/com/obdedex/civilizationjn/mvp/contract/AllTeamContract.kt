/*
 * Contract whose single request, getAllTeamSite, answers with an AllTeamModel.DataBean list or an
 * error string.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.AllTeamModel

/**
 * 全部骨干队伍
 */
interface AllTeamContract {
    interface View{
        fun onAllTeamSuccess(resultList: List<AllTeamModel.DataBean>)
        fun onAllTeamError(error:String)
    }
    interface Presenter:BasePresenter{
        fun getAllTeamSite()
    }
}
