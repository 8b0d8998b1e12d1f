/*
 * A theory list item whose bindView shows the title, date and content text and loads titleImage
 * through Picasso.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.squareup.picasso.Picasso
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.model.GeneralModel

import kotlinx.android.synthetic.main.theory_list_item_view.view.*

class TheoryListItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        inflate(context, R.layout.theory_list_item_view, this)
    }
    fun bindView(data:GeneralModel) {
        // app_icon is shown while titleImage loads; titleImage is used as-is without a base URL
        // prefix.
        Picasso.with(context).load(data.titleImage).placeholder(R.mipmap.app_icon).into(image)
        title.text = data.title
        date.text = data.date
        description.text = data.content
    }
}
