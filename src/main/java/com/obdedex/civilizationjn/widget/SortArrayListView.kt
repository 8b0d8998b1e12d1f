/*
 * A list row that inflates sort_item_view into itself; bindView shows only the sortName of a
 * DataSortModel, and it is the only data the row displays.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.model.DataSortModel

import kotlinx.android.synthetic.main.sort_item_view.view.*

class SortArrayListView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        inflate(context, R.layout.sort_item_view, this)
    }
    fun bindView(data:DataSortModel) {
        name.text = data.sortName
    }
}
