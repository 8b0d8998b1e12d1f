/*
 * A filter-type item for a drawer list. bindView loads the picture with Picasso from
 * Api.BASE_FILE_URL joined with data.picture, shows the name, and picks the background from the
 * selection flag.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.squareup.picasso.Picasso
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.model.MessageTypeModel
import com.obdedex.civilizationjn.net.Api

import kotlinx.android.synthetic.main.store_type_item_view.view.*

//筛选类型适配drawview
class StoreTypeItemView (context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.store_type_item_view, this)
    }

    fun bindView(data:MessageTypeModel.DataBean) {
        Picasso.with(context).load(Api.BASE_FILE_URL+data.picture).into(image)

        // Both branches set the background, so a view rebound to another item never keeps the
        // previous item's selection look.
        if(data.isIschoice){
            linear_bg.setBackgroundResource(R.drawable.dialog_bg_red)
        }else{
            linear_bg.setBackgroundResource(R.drawable.dialog_bg)
        }
        name.text= data.name
    }
}
