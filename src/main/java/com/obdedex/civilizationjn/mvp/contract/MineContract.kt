/*
 * Declares the profile screen's requests: fetching a user by userId, updating the avatar through a
 * UserInfoParam, reading sign status and signing. Both getUserInfo and sign return
 * LoginModel.DataBean, while signStatus returns SignStatusModel.DataBean.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.LoginModel
import com.obdedex.civilizationjn.mvp.model.SignStatusModel
import com.obdedex.civilizationjn.net.param.UserInfoParam

/**
 * @description 类概述 个人中心契约
 *
 */
interface MineContract {
    interface View {
        fun onUserInfoSuccess(result : LoginModel.DataBean)
        fun onUserInfoError(error : String)
        fun onUpdateAvatarSuccess(result : String)
        fun onUpdateAvatarError(error : String)
        fun onSignStatusSuccess(result : SignStatusModel.DataBean)
        fun onSignStatusError(error : String)
        fun onSignSuccess(result : LoginModel.DataBean)
        fun onSignError(error : String)
    }

    interface Presenter : BasePresenter {
        fun getUserInfo(userId  : String)
        fun updateAvatar(userInfoParam: UserInfoParam)
        /**
         * Takes no user id, unlike getUserInfo.
         */
        fun signStatus()
        fun sign()
    }
}
