/*
 * A row for a finished volunteer activity: the layout is inflated at construction, and bindView
 * fills the title, an indented description and the activity's end time from one
 * VolunteerActivityModel.DataBean.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.utils.TimeUtil1

import kotlinx.android.synthetic.main.finished_service_item_view.view.*

class FinishedServiceItemView constructor(context: Context?,
                                          attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.finished_service_item_view, this)
    }

    fun bindView(data: VolunteerActivityModel.DataBean) {
        title.text = data.title
        description.text = "        " + data.description
        // The end time, not the creation time, is shown, formatted with dot separators as
        // year.month.day.
        time.text = TimeUtil1.formatTime(data.endTime, "yyyy.MM.dd")
    }
}
