/*
 * Pairs a Presenter sending a code to a phone number with a View receiving String results or
 * errors.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

interface SendCodeContract {
    interface View {
        fun onSendCodeSuccess(result: String)
        fun onSendCodeError(error: String)
    }

    interface Presenter : BasePresenter {

        fun sendCode(phoneNumber: String)
    }
}
