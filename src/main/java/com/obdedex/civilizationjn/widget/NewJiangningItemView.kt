/*
 * Inflates its practice row into itself once, when built. bindView fills the picture, title, date
 * and description from one item, with the creation time shown as yyyy-MM-dd and the description
 * indented. Views are looked up by id on each call.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.model.CivilizedPracticeModel
import com.obdedex.civilizationjn.utils.ImageLoadUtil
import com.obdedex.civilizationjn.utils.TimeUtil1

class NewJiangningItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.new_jiangning_item_view, this)
    }

    fun bindView(data: CivilizedPracticeModel.DataBean) {
        ImageLoadUtil.LoadImage(context, data.picture, findViewById<ImageView>(R.id.image))
        findViewById<TextView>(R.id.title).text = data.title
        findViewById<TextView>(R.id.date).text = TimeUtil1.formatTime(data.createTime, "yyyy-MM-dd")
        // Eight leading spaces indent the first line. A null description shows as the text null.
        findViewById<TextView>(R.id.description).text = "        " + data.description
    }
}
