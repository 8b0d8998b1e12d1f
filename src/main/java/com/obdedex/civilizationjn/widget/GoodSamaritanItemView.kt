/*
 * A row that loads a picture and shows a title, a creation date and a description from one
 * TalkCivilizationModel.DataBean, with the layout inflated at construction and every field
 * overwritten on each bindView call.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.model.TalkCivilizationModel
import com.obdedex.civilizationjn.utils.ImageLoadUtil
import com.obdedex.civilizationjn.utils.TimeUtil1

import kotlinx.android.synthetic.main.good_samaritan_item_view.view.*

class GoodSamaritanItemView constructor(context: Context?,
                                        attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.good_samaritan_item_view, this)
    }

    fun bindView(data: TalkCivilizationModel.DataBean) {
        ImageLoadUtil.LoadImage(context, data.picture, image)
        title.text = data.title
        date.text = TimeUtil1.formatTime(data.createTime, "yyyy.MM.dd")
        // Unlike the other rows with an indented description, this text is set without leading
        // spaces.
        description.text = data.description
    }
}
