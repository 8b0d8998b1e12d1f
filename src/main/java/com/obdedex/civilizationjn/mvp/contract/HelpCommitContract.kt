package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

/**
 * @description 类概述 求助发布契约
 *
 */
interface HelpCommitContract {
    interface View {
        fun onHelpCommitSuccess(result: String)
        fun onHelpCommitError(error: String)
    }
    interface Presenter : BasePresenter {
        /**
         * Takes the offerId of the help request to mark as finished.
         */
        fun helpCommit(offerId : String)
    }
}
