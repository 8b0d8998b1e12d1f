/*
 * Declares booking a service by serviceId with a contact name and phone, the View receiving a
 * String result or error.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

/**
 * @description 类概述  预约契约类
 *
 */
interface MakeAppointmentContract {
    interface View {
        fun onMakeAppointmentSuccess(result : String)
        fun onMakeAppointmentError(error : String)
    }

    interface Presenter : BasePresenter {
        fun makeAppointment(serviceId: String, name: String, phone: String)
    }
}
