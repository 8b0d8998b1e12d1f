/*
 * Shows one volunteer activity row: bindView fills a short team tag, the title, an indented
 * description, a labeled start time and a labeled address.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.utils.TimeUtil1

class MyToStartServiceItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    init {
        inflate(context, R.layout.my_start_service_item_view, this)
    }

    fun bindView(data: VolunteerActivityModel.DataBean) {
        // 团队名称
        val siteName = data.siteName
        // The tag is hidden for a null or empty site name; otherwise it shows at most the first
        // two characters, so a five-character name shows its first two and a one-character name
        // shows it whole.
        if (siteName == null || siteName.equals("")) {
            findViewById<TextView>(R.id.teamtag).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.teamtag).visibility = View.VISIBLE
            findViewById<TextView>(R.id.teamtag).text = siteName.take(2)
        }

        findViewById<TextView>(R.id.title).text = data.title
        // The eight leading spaces indent the first line of the description.
        findViewById<TextView>(R.id.description).text = "        " + data.description
        // 活动开始时间
        findViewById<TextView>(R.id.time).text = "活动开始时间："+TimeUtil1.formatTime(data.beginTime,"yyyy.MM.dd HH:mm")

        // A null address would be shown as the text "null" after the label, since string
        // concatenation converts it.
        findViewById<TextView>(R.id.address).text = "活动地址："+data.address

    }

}
