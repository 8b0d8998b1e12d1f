package com.obdedex.civilizationjn.adapter

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView

import com.obdedex.civilizationjn.R

/**
 * One cell of the picture grid: the picture and its delete mark.
 */
class SelectImgHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val image: ImageView = itemView.findViewById<ImageView>(R.id.select_img)
    val delete: ImageView = itemView.findViewById<ImageView>(R.id.select_img_delete)
}
