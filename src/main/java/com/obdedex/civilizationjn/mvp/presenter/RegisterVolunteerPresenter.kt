/*
 * Drives volunteer registration: it requests a verification code for a phone number, fetches the
 * team and practice-site lists, and submits the application. The code request and the submission
 * POST a Gson-serialized param, while the two list lookups are GETs with no body. Every callback
 * parses the reply and treats returnCode "200" as success. Otherwise it passes the server msg to
 * the matching error method, first clearing CApp.instance.login and posting TapeOut on "40003".
 * Nothing in this class enforces an order among the four calls.
 */
package com.obdedex.civilizationjn.mvp.presenter

import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.contract.RegisterVolunteerContract
import com.obdedex.civilizationjn.mvp.model.AllPracticeSiteModel
import com.obdedex.civilizationjn.mvp.model.AllTeamModel
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.net.param.RegisterVolunteerParam
import com.obdedex.civilizationjn.net.param.SendCodeParam

import org.greenrobot.eventbus.EventBus

/**
 *志愿者申请 Presenter
 */
class RegisterVolunteerPresenter(val view: RegisterVolunteerContract.View) : RegisterVolunteerContract.Presenter {
    override fun sendCode(phoneNumber: String) {
        // The phone number is wrapped in SendCodeParam for the body, and on success the view gets
        // only the fixed text "success".
        RequestUtil.sendRequestPost(Gson().toJson(SendCodeParam(phoneNumber)), Api.GET_VERIFICATION_CODE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                // Only returnCode and msg of the parsed reply are used here.
                val model = Gson().fromJson(result, AllTeamModel::class.java)
                if (model.returnCode == "200") {
                    view.onSendCodeSuccess("success")
                } else {
                    if (model.returnCode == "40003") {
                        CApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onSendCodeError(model.msg)
                }
            }

            override fun onFail(error: String?) = if (error != null) {
                view.onSendCodeError(error)
            } else {
                throw NullPointerException()
            }
        })
    }

    override fun getAllTeamSite() {
        RequestUtil.sendRequestGet(Api.GET_ALL_TEAM, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, AllTeamModel::class.java)
                if (model.returnCode == "200") {
                    // The data is passed to the view as parsed, with no null-to-empty substitution
                    // of the kind RecommendPresenter applies.
                    view.onAllTeamSuccess(model.data)
                } else {
                    if (model.returnCode == "40003") {
                        CApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onAllTeamError(model.msg)
                }
            }

            // A null failure message throws NullPointerException. A non-null one goes to
            // onAllTeamError, just like a server rejection.
            override fun onFail(error: String?) = if (error != null) {
                view.onAllTeamError(error)
            } else {
                throw NullPointerException()
            }
        })
    }

    override fun getAllPracticeSite() {
        RequestUtil.sendRequestGet(Api.GET_ALL_PRACTICE_SITE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, AllPracticeSiteModel::class.java)
                if (model.returnCode == "200") {
                    // As with the team list, the parsed data goes straight to the view without a
                    // null check.
                    view.onAllPracticeSiteSuccess(model.data)
                } else {
                    if (model.returnCode == "40003") {
                        CApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onAllPracticeSiteError(model.msg)
                }
            }

            override fun onFail(error: String?) = if (error != null) {
                view.onAllPracticeSiteError(error)
            } else {
                throw NullPointerException()
            }

        })
    }

    /**
     * Submits the whole RegisterVolunteerParam as the JSON body. This method does not require
     * sendCode or the list lookups to have run first.
     */
    override fun RegisterVolunteer(param: RegisterVolunteerParam) {
        RequestUtil.sendRequestPost(Gson().toJson(param), Api.REGISTER_VOLUNTEER, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GenerModel::class.java)
                if (model.returnCode == "200") {
                    view.onRegisterVolunteerSuccess("success")
                } else {
                    if (model.returnCode == "40003") {
                        CApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    view.onRegisterVolunteerError(model.msg)
                }
            }

            override fun onFail(error: String?) = if (error != null) {
                view.onRegisterVolunteerError(error)
            } else {
                throw NullPointerException()
            }

        })
    }

}
