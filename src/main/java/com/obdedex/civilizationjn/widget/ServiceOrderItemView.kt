/*
 * Shows one bookable service entry: bindView sets the title and image, styles the booking button
 * by appointStatus, and opens ServiceOrderDetailActivity with the bean when the button is tapped.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.model.ActivityAuditionModel
import com.obdedex.civilizationjn.ui.activitys.ServiceOrderDetailActivity
import com.obdedex.civilizationjn.utils.ImageLoadUtil

class ServiceOrderItemView constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.service_order_item_view, this)
    }

    fun bindView(data:ActivityAuditionModel.DataBean){
        findViewById<TextView>(R.id.title).text=data.title
        ImageLoadUtil.LoadImage(context, data.picture, findViewById<ImageView>(R.id.image))

        // Only "0" means not yet booked and leaves the button enabled; any other value, null
        // included, greys it out and disables it.
        if(data.appointStatus=="0"){
            findViewById<Button>(R.id.btn_yuyue).setBackgroundResource(R.drawable.btn_ceng_line)
            findViewById<Button>(R.id.btn_yuyue).setTextColor(context.resources.getColor(R.color.text_ceng))
            findViewById<Button>(R.id.btn_yuyue).isEnabled=true
            findViewById<Button>(R.id.btn_yuyue).text="预    约"
        }else{
            findViewById<Button>(R.id.btn_yuyue).setBackgroundResource(R.drawable.btn_grey_line)
            findViewById<Button>(R.id.btn_yuyue).setTextColor(context.resources.getColor(R.color.text_gray))
            findViewById<Button>(R.id.btn_yuyue).isEnabled=false
            findViewById<Button>(R.id.btn_yuyue).text="已预约"
        }
        // A disabled button receives no clicks, so this opens the detail only for entries whose
        // appointStatus is "0".
        findViewById<Button>(R.id.btn_yuyue).setOnClickListener {
            //跳转详情
            context.startActivity(
                    Intent(context, ServiceOrderDetailActivity::class.java).putExtra("data",data)
            )
        }
    }
}
