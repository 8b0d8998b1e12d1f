/*
 * Contract shaped like CivilizedPracticeContract, with a first load keyed by category and a paged
 * load keyed by category and position. Both return CivilizedPracticeModel.DataBean lists through
 * separate callbacks.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.CivilizedPracticeModel

/**
 * 创建文明社区
 */
interface CreativeContract {
    interface View{
        fun onCreativeSuccess(resultList: List<CivilizedPracticeModel.DataBean>)
        fun onCreativeError(error:String)
        fun onMoreCreativeSuccess(resultList: List<CivilizedPracticeModel.DataBean>)
        fun onMoreCreativeError(error:String)
    }
    interface Presenter:BasePresenter{
        fun getCreative(category:Int)
        fun getMoreCreative(category:Int,pos:Int)
    }
}
