/*
 * A ranking row that shows a zero-based index as a one-based rank, with coloured circle badges for
 * the top three, plus a name and one statistic chosen by the item's sort field. The layout is
 * inflated once at construction, and bindView sets the badge style, rank, name and count for each
 * DataBean.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.model.CompanyInfoModel

import kotlinx.android.synthetic.main.data_analysis_item_view.view.*
import org.jetbrains.anko.textColor

class DataAnalysisItemView constructor(context: Context?,
                                       attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.data_analysis_item_view, this)
    }

    fun bindView(data: CompanyInfoModel.DataBean) {
        // The first three ranks get a coloured circle badge
        if (data.index == 0) {
            index.textColor = context.resources.getColor(R.color.white)
            index.setBackgroundResource(R.drawable.red_bg_cirlce)
        } else if (data.index == 1) {
            index.textColor = context.resources.getColor(R.color.white)
            index.setBackgroundResource(R.drawable.yellow_bg_cirlce)
        } else if (data.index == 2) {
            index.textColor = context.resources.getColor(R.color.white)
            index.setBackgroundResource(R.drawable.yellow1_bg_cirlce)
        } else {
            // Ranks from four on swap any circle drawable for a plain white background and dark
            // text, so a reused view that last showed a top-three badge loses it.
            index.setBackgroundColor(context.resources.getColor(R.color.white))
            index.textColor = context.resources.getColor(R.color.black_333333)
        }
        // data.index is zero-based, so index 0 is shown as rank 1.
        index.text = "" + (data.index + 1)
        name.text = "" + data.name
        // data.sort picks which count fills peopleNum and which unit suffix is added; a sort value
        // matching none of the four cases leaves peopleNum with its earlier text.
        when (data.sort){
            "duration"->{
                peopleNum.text = data.duration.toString()+"小时"
            }
            "volunteerCount"->{
                peopleNum.text = data.volunteerCount.toString()+"个"
            }
            "activityCount"->{
                peopleNum.text = data.activityCount.toString()+"场"
            }
            "teamCount"->{
                peopleNum.text = data.teamCount.toString()+"个"
            }
        }

    }
}
