/*
 * Declares liking an SSt entry by its civilizedSceneId, with the View receiving a String result or
 * an error string.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

/**
 * @description 类概述  点赞精神文明契约
 *
 */
interface GiveLikeSStContract {
    interface View {
        fun onGiveLikeSStSuccess(result: String)
        fun onGiveLikeSStError(error: String)
    }

    interface Presenter : BasePresenter {
        fun GiveLikeSSt(civilizedSceneId: String)
    }
}
