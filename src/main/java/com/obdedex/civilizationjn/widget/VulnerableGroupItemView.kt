/*
 * Shows one CivilizedPracticeModel.DataBean as a row: the constructor inflates the row layout into
 * this RelativeLayout, and bindView fills its image, title, date and description views.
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

class VulnerableGroupItemView: RelativeLayout {
    constructor(context: Context?, attrs: AttributeSet? = null): super(context, attrs){
        View.inflate(context, R.layout.vulnerable_group_item_view, this)
    }

    /**
     * Finds each child by id on every call, so the same view can be bound again to another item.
     */
    fun bindView(data: CivilizedPracticeModel.DataBean){
        ImageLoadUtil.LoadImage(context, data.picture, findViewById<ImageView>(R.id.image))
        findViewById<TextView>(R.id.title).text = data.title
        findViewById<TextView>(R.id.date).text = TimeUtil1.formatTime(data.createTime, "yyyy-MM-dd")
        // The leading spaces indent the first line of the description text.
        findViewById<TextView>(R.id.description).text= "        "+ data.description
    }
}
