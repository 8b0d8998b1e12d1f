/*
 * Pairs a Presenter that submits a SnapShotParam with a View receiving a String result or a String
 * error.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.net.param.SnapShotParam

interface PostSnapshotContract {
    interface View {
        fun onPostSnapshotSuccess(result: String)
        fun onPostSnapshotError(error: String)
    }

    interface Presenter : BasePresenter {

        fun PostSnapshot(param: SnapShotParam)
    }
}
