/*
 * Declares a no-argument load of MessageTypeModel.DataBean items, which the View receives as a
 * list, or an error string on failure.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter
import com.obdedex.civilizationjn.mvp.model.MessageTypeModel

/**
 * @description 类概述   消息模块中的消息类型契约
 *
 */
interface MessageTypeContract {
    interface View {
        fun onMessageTypeSuccess(resultList : List<MessageTypeModel.DataBean>)
        fun onMessageTypeError(error: String)
    }

    interface Presenter : BasePresenter {
        fun getMessageType()
    }
}
