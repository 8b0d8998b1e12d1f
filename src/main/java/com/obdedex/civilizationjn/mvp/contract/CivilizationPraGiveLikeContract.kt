/*
 * Contract for liking a practice item by its id, with the outcome reported as a result string or
 * an error string.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

interface CivilizationPraGiveLikeContract {
    interface View{
        fun onLikeCountSuccess(result: String)
        fun onLikeCountError(error:String)
    }
    interface Presenter:BasePresenter{
        fun likeCount(practiceId:String)
    }
}
