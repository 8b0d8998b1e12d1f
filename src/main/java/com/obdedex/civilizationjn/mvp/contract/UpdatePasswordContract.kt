/*
 * Defines a request taking the old and new password strings, with view callbacks receiving a
 * string result on success or an error string.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

interface UpdatePasswordContract {

    interface View {

        fun onUpdatePasswordSuccess(result: String)

        fun onUpdatePasswordError(error: String)

    }

    interface Presenter : BasePresenter {

        fun updatePassword(oldPassrord: String, newPassword: String)

    }
}
