/*
 * Contract for practice entries filtered by category. The first load takes a category, and the
 * paged load takes a category and a position. Each load has its own success and error callbacks.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.CivilizedPracticeModel

/**
 * 文明实践
 */
interface CivilizedPracticeContract {
    interface View{
        fun onCivilizedPracticeSuccess(resultList: List<CivilizedPracticeModel.DataBean>)
        fun onCivilizedPracticeError(error:String)
        fun onMoreCivilizedPracticeSuccess(resultList: List<CivilizedPracticeModel.DataBean>)
        fun onMoreCivilizedPracticeError(error:String)
    }
    interface Presenter:BasePresenter{
        fun getCivilizedPractice(category:Int)
        fun getMoreCivilizedPractice(category:Int,pos:Int)
    }
}
