/*
 * Displays one AMap point-of-interest result as a row with its title and a full address line.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.amap.api.services.core.PoiItem
import com.obdedex.civilizationjn.R

class ChoiceAddressItemView constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.choice_address_item_view, this)
    }

    fun bindView(data: PoiItem){
        findViewById<TextView>(R.id.name).text = data.title
        // Province, city and snippet are joined with no separator, giving one run-on address
        // string.
        findViewById<TextView>(R.id.address).text = data.provinceName+data.cityName+ data.snippet
    }
}
