/*
 * Declares a category-filtered list of TalkCivilizationModel.DataBean items, with a first load by
 * category and a further load that also takes a position. Each load has its own success and error
 * callback on the View.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.TalkCivilizationModel

/**
 * @description 类概述  好人契约类
 *
 */
interface GoodSamaritanContract {
    interface View {
        fun onGoodSamaritanSuccess(resultList : List<TalkCivilizationModel.DataBean>)
        fun onGoodSamaritanError(error : String)
        fun onMoreGoodSamaritanSuccess(resultList : List<TalkCivilizationModel.DataBean>)
        fun onMoreGoodSamaritanError(error : String)
    }
    interface Presenter : BasePresenter {
        fun getGoodSamaritanData(category : Int)
        fun getMoreGoodSamaritanData(category : Int, pos: Int)
    }
}
