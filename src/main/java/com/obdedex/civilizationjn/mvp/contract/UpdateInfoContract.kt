/*
 * Covers two requests that both take a UserInfoParam: a profile update answered with a
 * LoginModel.DataBean, and an avatar update answered with a string. Each request has its own
 * success and error callbacks on the view, so the two report separately.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.LoginModel
import com.obdedex.civilizationjn.net.param.UserInfoParam

interface UpdateInfoContract {

    interface View {

        fun onUpdateInfoSuccess(result: LoginModel.DataBean)

        fun onUpdateInfoError(error: String)

        fun onUpdateAvatarSuccess(result: String)

        fun onUpdateAvatarError(error: String)
    }

    interface Presenter : BasePresenter {

        fun UpdateInfoList(userInfoParam: UserInfoParam)

        fun updateAvatar(userInfoParam: UserInfoParam)

    }
}
