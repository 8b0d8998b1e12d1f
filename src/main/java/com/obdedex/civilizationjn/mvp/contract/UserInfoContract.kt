/*
 * Defines a request for one user's details by user id; on success the view receives a
 * LoginModel.DataBean, the same type the profile update returns.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.LoginModel

/**
 *  類描述：用户信息
 */
interface UserInfoContract {

    interface View {

        fun onUserInfoSuccess(result: LoginModel.DataBean)

        fun onUserInfoError(error: String)

    }

    interface Presenter : BasePresenter {

        fun getUserInfo(userId: String)

    }
}
