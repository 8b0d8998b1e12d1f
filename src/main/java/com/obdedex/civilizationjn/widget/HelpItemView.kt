/*
 * A help-request row that shows the requester's avatar, name, address, time and description, an
 * urgent marker, and a static map image of the request's coordinates. bindView also sets up the
 * action button from the request's status. A tap while logged in posts an OfferHelpEvent carrying
 * the request id to the default EventBus, and a tap while logged out opens the login screen.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.mvp.model.HelpListModel
import com.obdedex.civilizationjn.net.event.OfferHelpEvent
import com.obdedex.civilizationjn.ui.activitys.LoginAndRegistActivity
import com.obdedex.civilizationjn.utils.ImageLoadUtil
import com.obdedex.civilizationjn.utils.TimeUtil1

import kotlinx.android.synthetic.main.help_item_view.view.*
import org.greenrobot.eventbus.EventBus

class HelpItemView constructor(context: Context?,
                               attrs: AttributeSet? = null)
    : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.help_item_view, this)
    }

    fun bindView(data: HelpListModel.DataBean) {
        ImageLoadUtil.LoadImage(context, data.avatar, image)
        name.text = data.nickName
        address.text = data.address
        // Only the string "1" shows the urgent marker, and any other value, null included, hides
        // it. It is set both ways so that a reused view does not keep the marker from an earlier
        // request.
        if (data.urgent == "1") {
            if_urgent.visibility = View.VISIBLE
        } else {
            if_urgent.visibility = View.GONE
        }
        dateTime.text = TimeUtil1.formatTime(data.createTime, "MM-dd HH:mm")
        description.text = data.description
        // The static map URL puts longitude before latitude, both for the map centre and for the
        // large marker labelled A, at zoom 12 and size 850*500.
        ImageLoadUtil.LoadImageUrl(context, "http://restapi.amap.com/v3/staticmap?location=${data.longitude},${data.latitude}" +
                "&zoom=12&size=850*500&markers=large,,A:${data.longitude},${data.latitude}" +
                "&key=YOUR_AMAP_KEY", mapImage)
        // Status "0" leaves the request open, with an enabled red "offer help" button. "1", "2"
        // and "3" show accepted, completed or expired on a disabled grey button, and any other
        // status leaves the button as it was.
        when (data.status) {
            "0" -> {
                offerHelp.setText("提供帮助")
                offerHelp.setBackgroundResource(R.drawable.btn_red_line_bg)
                offerHelp.isEnabled = true
                offerHelp.setTextColor(context.resources.getColor(R.color.red))
            }
            "1" -> {
                offerHelp.setText("已接单")
                offerHelp.setBackgroundResource(R.drawable.btn_grey_line_bg)
                offerHelp.isEnabled = false
                offerHelp.setTextColor(context.resources.getColor(R.color.text_gray))

            }
            "2" -> {
                offerHelp.setText("已完成")
                offerHelp.setBackgroundResource(R.drawable.btn_grey_line_bg)
                offerHelp.isEnabled = false
                offerHelp.setTextColor(context.resources.getColor(R.color.text_gray))

            }
            "3" -> {
                offerHelp.setText("已过期")
                offerHelp.setBackgroundResource(R.drawable.btn_grey_line_bg)
                offerHelp.isEnabled = false
                offerHelp.setTextColor(context.resources.getColor(R.color.text_gray))

            }
        }
        // The listener is replaced on every bind and captures this item's data, so the event
        // carries the id of the row shown. Because the button is disabled for statuses 1 to 3, it
        // only takes taps when the request is open.
        offerHelp.setOnClickListener {
            if (CApp.instance.login) {
                EventBus.getDefault().post(OfferHelpEvent("${data.id}"))
            } else {
                context.startActivity(Intent(context, LoginAndRegistActivity::class.java))
            }
        }
    }
}
