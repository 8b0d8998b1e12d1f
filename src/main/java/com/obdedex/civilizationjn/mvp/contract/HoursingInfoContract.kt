/*
 * Declares a no-argument load whose result reaches the View as a plain List of String, or as an
 * error string.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

/**
 * @description 类概述 居家养老服务
 *
 */
interface HoursingInfoContract {
    interface View {
        fun onHoursingInfoSuccess(resultList : List<String>)
        fun onHoursingInfoError(error : String)
    }

    interface Presenter : BasePresenter {
        fun getHoursingInfoData()
    }
}
