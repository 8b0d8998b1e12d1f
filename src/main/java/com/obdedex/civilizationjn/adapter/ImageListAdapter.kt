/*
 * Binds plain strings to ImageListItemView rows. getItemView creates the rows, and refreshItemView
 * passes each String to bindView.
 */
package com.obdedex.civilizationjn.adapter

import android.content.Context

import com.obdedex.civilizationjn.base.BaseListAdapter
import com.obdedex.civilizationjn.widget.ImageListItemView

class ImageListAdapter : BaseListAdapter<String, ImageListItemView>() {

    override fun refreshItemView(itemView: ImageListItemView, data: String) {
        itemView.bindView(data)
    }

    override fun getItemView(context: Context): ImageListItemView {
        return ImageListItemView(context)
    }
}
