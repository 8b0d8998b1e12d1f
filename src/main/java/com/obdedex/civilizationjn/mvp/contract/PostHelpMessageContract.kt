/*
 * Pairs a Presenter that submits a PostHelpMessageParam with a View receiving a String result or a
 * String error.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.net.param.PostHelpMessageParam

interface PostHelpMessageContract {
    interface View {
        fun onPostHelpMessageSuccess(result: String)
        fun onPostHelpMessageError(error: String)
    }

    interface Presenter : BasePresenter {

        fun PostHelpMessage(param: PostHelpMessageParam)
    }
}
