/*
 * Gives every LoginAndRegisterContract.View callback an empty default body, so an implementer
 * overrides only the events it handles.
 */
package com.obdedex.civilizationjn.callback

import com.obdedex.civilizationjn.mvp.contract.LoginAndRegisterContract

interface LoginAndRegisterView: LoginAndRegisterContract.View {
    override fun onRegisterSuccess(result: String) {}
    override fun onRegisterError(error: String) {}
    override fun onFindPasswordSuccess(result: String) {}
    override fun onFindPasswordError(error: String) {}
    override fun onLoginSuccess(result: String) {}
    override fun onLoginError(error: String) {}
    override fun onThreeLoginSuccess(result: String) {}
    override fun onThreeLoginError(error: String) {}
    override fun onThreeRegisterSuccess(result: String) {}
    override fun onThreeRegisterError(error: String) {}
    override fun onSendSuccess(result: String) {}
    override fun onSendError(error: String) {}
    /**
     * Unlike the other success callbacks, this one receives a user and a password as two separate
     * strings.
     */
    override fun onReadFileSuccess(user:String,pass:String) {}
    override fun onReadFileError(error: String) {}
}
