/*
 * Inflates a survey row into itself when built. bindView fills it from one OpinionSurveyModel and
 * shows type and date exactly as given, without the time formatting the other item views apply.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.model.OpinionSurveyModel

class OpinionSurveyItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        inflate(context, R.layout.opinion_survey_item_view, this)
    }

    // image is a drawable resource id, not a URL.
    fun bindView(data: OpinionSurveyModel) {
        findViewById<ImageView>(R.id.image).setImageResource(data.image)
        findViewById<TextView>(R.id.title).text = data.title
        findViewById<TextView>(R.id.type).text = data.type
        findViewById<TextView>(R.id.date).text = data.date
        // Leading spaces indent the first line of the content.
        findViewById<TextView>(R.id.description).text = "        " + data.content
    }
}
