/*
 * Declares the account flows: phone login, code sending, password reset, third-party login by
 * openId and type, phone registration, and third-party registration. Every Presenter request has a
 * success and error callback on the View, all carrying Strings.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

/**
 * @description 类概述 登录和注册契约
 *
 */
interface LoginAndRegisterContract {
    interface View {
        fun onLoginSuccess(result : String )
        fun onLoginError(error : String )
        fun onSendSuccess(result : String )
        fun onSendError(error : String )
        fun onFindPasswordSuccess(result : String )
        fun onFindPasswordError(error : String )
        fun onThreeLoginSuccess(result : String )
        fun onThreeLoginError(error : String )
        /**
         * Has no matching Presenter method in this contract, and it delivers a user and pass pair
         * as two Strings rather than one result.
         */
        fun onReadFileSuccess(user : String, pass : String)
        fun onReadFileError(error : String )
        fun onRegisterSuccess(result: String)
        fun onRegisterError(error: String)
        fun onThreeRegisterSuccess(result: String)
        fun onThreeRegisterError(error: String)
    }

    interface Presenter : BasePresenter {
        fun loginCommit(phone : String, password : String)
        fun sendCode(phone : String)
        fun findPassword(phone : String, code : String, newPassword : String)
        fun ThreeloginCommit(openId : String, type : String)
        fun registerCommit(phone: String, password: String, code: String)
        /**
         * Combines the third-party nickName, avatar, openId and type with the same phone, password
         * and code that registerCommit takes.
         */
        fun threeLoginRegisterCommit(nickName : String, avatar : String, openId : String, type : String, phone : String, password : String, code : String)
    }
}
