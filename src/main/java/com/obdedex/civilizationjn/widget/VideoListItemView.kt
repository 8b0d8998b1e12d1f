/*
 * A video list item whose bindView sets the image from data.image as a local drawable resource id,
 * not a URL, and sets the title and date text.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.model.VideoModel

import kotlinx.android.synthetic.main.video_list_item_view.view.*

class VideoListItemView (context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        inflate(context, R.layout.video_list_item_view, this)
    }
    fun bindView(data:VideoModel) {

        image.setImageResource(data.image)
        title.text = data.title
        date.text = data.date
    }
}
