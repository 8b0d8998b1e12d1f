/*
 * Shows one news row: construction inflates the layout, and bindView loads the title image through
 * Picasso with the app icon as placeholder, then sets title, date and content text.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.squareup.picasso.Picasso
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.model.GeneralModel

class HotNewsItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        inflate(context, R.layout.hot_news_item_view, this)
    }

    fun bindView(data: GeneralModel) {

        // Each bind starts a new Picasso request into the same image view; the placeholder is
        // shown until it completes.
        Picasso.with(context)
                .load(data.getTitleImage())
                .placeholder(R.mipmap.app_icon)
                .into(findViewById<ImageView>(R.id.image))

        findViewById<TextView>(R.id.title).setText(data.getTitle())
        findViewById<TextView>(R.id.date).setText(data.getDate())
        // The eight leading spaces act as a first-line indent for the content text.
        findViewById<TextView>(R.id.description).setText("        "+data.getContent())

    }

}
