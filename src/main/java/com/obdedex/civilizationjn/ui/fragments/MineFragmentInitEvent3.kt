package com.obdedex.civilizationjn.ui.fragments

import android.view.View

import kotlinx.coroutines.CoroutineScope

/**
 * Must be called from a coroutine inside a CoroutineScope, and view may be null.
 */
internal suspend fun CoroutineScope.mineFragmentInitEvent3(view:View?){
}
