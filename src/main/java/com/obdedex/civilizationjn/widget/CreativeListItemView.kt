/*
 * A list row that inflates its own layout when constructed and, on each bindView call, fills the
 * image, title, date and description from one CivilizedPracticeModel.DataBean, overwriting
 * whatever a previous bind left.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.model.CivilizedPracticeModel
import com.obdedex.civilizationjn.utils.ImageLoadUtil
import com.obdedex.civilizationjn.utils.TimeUtil1

import kotlinx.android.synthetic.main.creative_list_item_view.view.*

class CreativeListItemView constructor(context: Context?,
                                       attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs) {
    init {
        // Inflating with this as the root adds the layout's children to this view, and the
        // synthetic ids used in bindView are looked up among them.
        View.inflate(context, R.layout.creative_list_item_view, this)
    }

    fun bindView(data: CivilizedPracticeModel.DataBean) {
        ImageLoadUtil.LoadImage(context, data.picture, image)
        title.text = data.title
        date.text = TimeUtil1.formatTime(data.createTime, "yyyy-MM-dd")
        // The eight leading spaces indent the first line of the description.
        description.text = "        " + data.description
    }
}
