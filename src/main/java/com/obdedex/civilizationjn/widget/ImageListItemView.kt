/*
 * Shows one image row: construction inflates image_item_view, and bindView passes the given string
 * and the row's image view to ImageLoadUtil.LoadImageUrl for loading.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.utils.ImageLoadUtil

class ImageListItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        inflate(context, R.layout.image_item_view, this)
    }

    fun bindView(data: String) {
        ImageLoadUtil.LoadImageUrl(context,data,findViewById<ImageView>(R.id.image));
    }

}
