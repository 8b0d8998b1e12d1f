/*
 * Ties the collected TalkCivilization list to its presenter. getMyCollectTalkCivilizationList
 * takes no arguments, and the more-list call takes pos. The View receives
 * TalkCivilizationModel.DataBean lists or an error string through its list or more-list callbacks.
 */
package com.obdedex.handover.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.TalkCivilizationModel

interface MyCollectTalkCivilizationContract {
    interface View{
        fun onMyCollectTalkCivilizationListSuccess(resultList: List<TalkCivilizationModel.DataBean>)
        fun onMyCollectTalkCivilizationListError(error: String)
        fun onMyCollectTalkCivilizationMoreListSuccess(resultList: List<TalkCivilizationModel.DataBean>)
        fun onMyCollectTalkCivilizationMoreListError(error: String)
    }
    interface Presenter: BasePresenter{
        fun getMyCollectTalkCivilizationList()
        fun getMoreMyCollectTalkCivilizationList(pos: Int)
    }
}
