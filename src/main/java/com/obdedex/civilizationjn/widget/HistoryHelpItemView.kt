/*
 * A row for a past help request that shows the avatar, nickname, address, creation time,
 * description and completion time from one HelpListModel.DataBean. It has no status button, urgent
 * marker or map. The layout is inflated at construction, and bindView overwrites every field.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.model.HelpListModel
import com.obdedex.civilizationjn.utils.ImageLoadUtil
import com.obdedex.civilizationjn.utils.TimeUtil1

import kotlinx.android.synthetic.main.history_help_item_view.view.*

class HistoryHelpItemView constructor(context: Context?,
                                      attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.history_help_item_view, this)
    }

    fun bindView(data: HelpListModel.DataBean) {
        ImageLoadUtil.LoadImage(context, data.avatar, image)
        name.text = data.nickName
        address.text = data.address
        dateTime.text = TimeUtil1.formatTime(data.createTime, "MM-dd HH:mm")
        description.text = data.description
        // The end time is wrapped in the Chinese words "于" and "完成", so the label reads as
        // completed at that minute, using the dot-separated date with hours and minutes.
        completeTime.text = "于"+ TimeUtil1.formatTime(data.endTime, "yyyy.MM.dd HH:mm")+"完成"
    }
}
