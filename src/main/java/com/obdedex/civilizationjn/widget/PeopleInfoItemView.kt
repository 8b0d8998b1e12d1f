/*
 * A volunteer activity row bound through the synthetic view properties of the layout that init
 * inflates, so inflation must come before bindView. Besides picture, title, yyyy-MM-dd date and
 * indented description, it shows the needed and enrolled counts and a team tag.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.utils.ImageLoadUtil
import com.obdedex.civilizationjn.utils.TimeUtil1

import kotlinx.android.synthetic.main.people_info_item_view.view.*

class PeopleInfoItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        inflate(context, R.layout.people_info_item_view, this)
    }

    fun bindView(data: VolunteerActivityModel.DataBean) {
        ImageLoadUtil.LoadImage(context, data.picture, image)
        title.text = data.title
        date.text = TimeUtil1.formatTime(data.createTime, "yyyy-MM-dd")
        description.text = "        " + data.description
        need.text = "需：" + data.needPeople + "人"
        labor_reported.text = "已报：" + data.enrollPeople + "人"

        // A non-empty site name shows only its first two characters, e.g. a five-character name
        // shows two, and a shorter name shows whole. A null or empty name hides the tag as GONE,
        // so it takes no space.
        if (data.siteName != null && data.siteName != "") {
            teamtag.visibility = View.VISIBLE
            teamtag.text = data.siteName.take(2)
        } else {
            teamtag.visibility = View.GONE
        }
    }
}
