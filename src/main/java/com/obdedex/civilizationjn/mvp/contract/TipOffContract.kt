/*
 * Defines a request carrying an article id, text content and a label, answered on the view by a
 * success string or an error string.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

/**
 *  類描述：投诉或提示
 */
interface TipOffContract {


    interface View {

        fun onTipOffSuccess(result: String)

        fun onTipOffError(error: String)

    }

    interface Presenter : BasePresenter {

        fun tipOff(articleId: String, content: String, label: String)

    }
}
