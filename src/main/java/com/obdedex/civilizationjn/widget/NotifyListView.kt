/*
 * Inflates a notice row into itself when built. bindView puts the notice title and its creation
 * time, formatted with the pattern yyyy-MM-dd, into the row's two text views, finding each view by
 * id on every call.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.model.NotifyModel
import com.obdedex.civilizationjn.utils.TimeUtil1

class NotifyListView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    init {
        inflate(context, R.layout.notify_list_item_view, this)
    }

    fun bindView(data: NotifyModel.DataBean) {
        findViewById<TextView>(R.id.notify).text = data.title
        findViewById<TextView>(R.id.date).text = TimeUtil1.formatTime(data.createTime, "yyyy-MM-dd")
    }

}
