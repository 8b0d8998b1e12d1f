/*
 * Gives every presenter a uiThread helper that posts a block to the main-thread looper.
 */
package com.obdedex.civilizationjn.base

import android.os.Handler
import android.os.Looper

interface BasePresenter{

    companion object {
        val handler by lazy { Handler(Looper.getMainLooper()) }
    }

    fun uiThread(f:()->Unit){
        handler.post {
            f()
        }
    }
}
