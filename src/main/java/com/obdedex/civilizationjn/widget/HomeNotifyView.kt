/*
 * Shows one notification row: construction inflates the layout, and bindView fills the title,
 * prefixed with a middle dot, and the creation time.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.model.NotifyModel
import com.obdedex.civilizationjn.utils.TimeUtil1

class HomeNotifyView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    init {
        inflate(context, R.layout.home_notify_item_view, this)
    }

    fun bindView(data: NotifyModel.DataBean) {
        findViewById<TextView>(R.id.notify).setText("·"+data.title)
        // The "MM-dd" pattern names only month and day fields, so year and time of day do not
        // appear.
        findViewById<TextView>(R.id.date).setText(TimeUtil1.formatTime(data.createTime,"MM-dd"))

    }

}
