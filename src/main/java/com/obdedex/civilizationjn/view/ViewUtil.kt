/*
 * Switches a list screen to its empty state by hiding the refreshable list and showing the
 * placeholder layout.
 */
package com.obdedex.civilizationjn.view

import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.LinearLayout

object ViewUtil {

    fun showEmpty(listLayout:SwipeRefreshLayout,emptyLayout:LinearLayout){
        listLayout.visibility = View.GONE
        emptyLayout.visibility = View.VISIBLE
    }
}
