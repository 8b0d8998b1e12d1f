/*
 * Inflates the medical_service_item_view layout into itself on construction, so the row's child
 * views exist before binding.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

import com.obdedex.civilizationjn.R

class MedicalServiceItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        inflate(context, R.layout.medical_service_item_view, this)
    }

    fun bindView(data: String) {

    }

}
