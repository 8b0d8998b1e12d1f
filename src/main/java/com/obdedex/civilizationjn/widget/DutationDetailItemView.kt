/*
 * A row that shows a name, a category and a duration from one DutationDetailListModel.DataBean,
 * with the layout inflated at construction and all three fields overwritten on each bindView call.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.model.DutationDetailListModel

import kotlinx.android.synthetic.main.dutation_detail_item_view.view.*

class DutationDetailItemView constructor(context: Context?,
                                         attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.dutation_detail_item_view, this)
    }

    fun bindView(data: DutationDetailListModel.DataBean) {
        name.text = data.name
        // Adding the category to an empty string turns it into text, so a null category shows as
        // "null".
        category.text = ""+ data.category
        duration.text = data.duration.toString()+"h"
    }
}
