/*
 * Pairs a Presenter that submits a content String with a View receiving a String result or a
 * String error.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

interface SubmitAdviceContract {
    interface View {
        fun onSubmitAdviceSuccess(result: String)
        fun onSubmitAdviceError(error: String)
    }

    interface Presenter : BasePresenter {

        fun submitAdviceIn(content: String)
    }
}
