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
        var tv_Notify: TextView = findViewById<TextView>(R.id.notify)
        // Each notice title is shown after a middle-dot bullet.
        tv_Notify.setText("·"+data.title.toString())
        var createTime = data.createTime
        var tv_date: TextView = findViewById<TextView>(R.id.date)
        // Only month and day are shown; the year is dropped.
        var time: String = TimeUtil1.formatTime(createTime,"MM-dd")
        tv_date.setText(time)

    }

}
