/*
 * Shows one volunteer activity: picture, title, date, indented description, needed and enrolled
 * counts, and an optional two-character site tag. An apply button's label and colour follow the
 * activity's timing and the user's enrollment. A tap rechecks the same conditions and either shows
 * a toast, opens the login screen, or posts an ActivityRegistrationEvent carrying the activity id.
 * Registration itself is left to whichever EventBus subscriber receives that event.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.net.event.ActivityRegistrationEvent
import com.obdedex.civilizationjn.ui.activitys.LoginAndRegistActivity
import com.obdedex.civilizationjn.utils.ImageLoadUtil
import com.obdedex.civilizationjn.utils.TimeUtil1

import kotlinx.android.synthetic.main.volunteer_service_item_view.view.*

import org.greenrobot.eventbus.EventBus

class VolunteerServiceItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        inflate(context, R.layout.volunteer_service_item_view, this)
    }

    fun bindView(data: VolunteerActivityModel.DataBean) {
        ImageLoadUtil.LoadImage(context, data.picture, image)
        title.text = data.title
        date.text = TimeUtil1.formatTime(data.createTime, "yyyy-MM-dd")
        description.text = "        "+data.description
        need.text = "需：" + data.needPeople + "人"
        labor_reported.text = "已报：" + data.enrollPeople + "人"


        if (data.siteName != null && data.siteName != "") {
            teamtag.visibility = View.VISIBLE
            // take(2) keeps at most the first two characters, so "ABCDE" becomes "AB" and a
            // one-character name is unchanged.
            teamtag.text = data.siteName.take(2)
        } else {
            teamtag.visibility = View.GONE
        }


        // Before the start time the label depends on enrollStatus; once started, enrollment is
        // ignored and only the end time decides between ended and ongoing.
        if (!TimeUtil1.ifActivityBegin(data.beginTime)) {
            if (data.enrollStatus == "1") {
                btn_apply.text = "已报名"
                btn_apply.setBackgroundResource(R.drawable.btn_grey)
            } else {
                btn_apply.text = "报  名"
                btn_apply.setBackgroundResource(R.drawable.btn_ceng)
            }
        } else {
            if (TimeUtil1.ifActivityEnd(data.endTime)) {
                btn_apply.text = "已结束"
                btn_apply.setBackgroundResource(R.drawable.btn_grey)
            } else {
                btn_apply.text = "进行中"
                btn_apply.setBackgroundResource(R.drawable.btn_green)
            }
        }

        // The end check comes before the begin check, so an activity that is both started and
        // ended reports ended. Only a not-yet-started, unenrolled activity reaches registration.
        btn_apply.setOnClickListener({ v ->
            if (TimeUtil1.ifActivityEnd(data.endTime)) {
                Toast.makeText(context, "活动已结束，不可报名", Toast.LENGTH_SHORT).show()
            } else if (TimeUtil1.ifActivityBegin(data.beginTime)) {
                Toast.makeText(context, "活动进行中，已截止报名", Toast.LENGTH_SHORT).show()
            } else {
                if (data.enrollStatus == "1") {
                    Toast.makeText(context, "您已报名", Toast.LENGTH_SHORT).show()
                } else {
                    // A logged-out user is sent to the login screen and no event is posted.
                    if (CApp.instance.login){
                        EventBus.getDefault().post(ActivityRegistrationEvent("" + data.id))
                    }else{
                        context.startActivity(Intent(context,LoginAndRegistActivity::class.java))
                    }

                }
            }
        })
    }

}
