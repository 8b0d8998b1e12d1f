/*
 * Declares reporting a learning duration, passed as a String, with the View told of success or
 * error through String callbacks.
 */
package com.obdedex.civilizationjn.mvp.contract

import com.obdedex.civilizationjn.base.BasePresenter

/**
 * @description 类概述  学习强国契约类
 *
 */
interface LearningPowerContract {
    interface View {
        fun onLearningTimeSuccess(result : String)
        fun onLearningTimeError(error : String)
    }

    interface Presenter : BasePresenter {
        fun learningTime(duration : String)
    }
}
