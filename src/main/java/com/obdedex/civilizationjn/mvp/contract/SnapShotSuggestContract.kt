/*
 * Pairs a Presenter that loads and pages SnapShotModel.DataBean lists and likes an entry with a
 * View receiving each outcome as a list, String result or String error.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.SnapShotModel

interface SnapShotSuggestContract {
    interface View {
        fun onSnapShotSuggestSuccess(resultList: List<SnapShotModel.DataBean>)
        fun onSnapShotSuggestError(error: String)

        fun onMoreSnapShotSuggestSuccess(resultList: List<SnapShotModel.DataBean>)
        fun onMoreSnapShotSuggestError(error: String)

        fun onSnapShotLikeSuccess(result: String)
        fun onSnapShotLikeError(error: String)
    }

    interface Presenter : BasePresenter {
        fun getSnapShotSuggest()
        fun getMoreSnapShotSuggest(pos: Int)
        /**
         * Takes the scene id as a String, and the like result comes back as a String.
         */
        fun snapShotLikeSuggest(civilizedSceneId: String)
    }
}
