/*
 * Shows one volunteer activity as a list row, with a register button whose label and background
 * reflect enrollment and the activity's timing. bindView sets the button from the begin time, end
 * time and enrollStatus, and the click handler checks the same conditions again at tap time before
 * acting. Only an open activity the user has not yet joined leads anywhere: a logged-in user
 * triggers an event with the activity id, and otherwise the login screen opens.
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
import android.widget.Toast

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.net.event.CivilizationPraActEvent
import com.obdedex.civilizationjn.ui.activitys.LoginAndRegistActivity
import com.obdedex.civilizationjn.utils.ImageLoadUtil
import com.obdedex.civilizationjn.utils.TimeUtil1

import org.greenrobot.eventbus.EventBus

class CivilizationPracticeActItemView constructor (context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    init {
        View.inflate(context, R.layout.civilization_practice_item_view, this)
    }

    fun bindView(data: VolunteerActivityModel.DataBean) {
        ImageLoadUtil.LoadImage(context, data.picture, findViewById<ImageView>(R.id.image))
        findViewById<TextView>(R.id.title).text = data.title
        findViewById<TextView>(R.id.date).text = TimeUtil1.formatTime(data.createTime, "yyyy.MM.dd")
        findViewById<TextView>(R.id.description).text = "        " + data.description
        findViewById<TextView>(R.id.need).text = "需：" + data.needPeople + "人"
        findViewById<TextView>(R.id.labor_reported).text = "已报：" + data.enrollPeople + "人"

        // Before the start time the button reflects enrollment. Once the activity has started it
        // shows ended or in progress, and enrollStatus is no longer consulted.
        if (!TimeUtil1.ifActivityBegin(data.beginTime)){
            // Only "1" counts as enrolled; any other value leaves the button available.
            if (data.enrollStatus == "1"){
                findViewById<Button>(R.id.activity_register).text = "已报名"
                findViewById<Button>(R.id.activity_register).setBackgroundResource(R.drawable.btn_grey)
            }else{
                findViewById<Button>(R.id.activity_register).text = "活动报名"
                findViewById<Button>(R.id.activity_register).setBackgroundResource(R.drawable.btn_ceng)
            }
        }else{
            if (TimeUtil1.ifActivityEnd(data.endTime)){
                findViewById<Button>(R.id.activity_register).text = "已结束"
                findViewById<Button>(R.id.activity_register).setBackgroundResource(R.drawable.btn_grey)
            }else{
                findViewById<Button>(R.id.activity_register).text = "进行中"
                findViewById<Button>(R.id.activity_register).setBackgroundResource(R.drawable.btn_green)
            }
        }

        if(data.siteName != null && data.siteName != ""){
            findViewById<TextView>(R.id.teamtag).visibility = View.VISIBLE
            // Only the first two characters of the site name are shown; a one-character name shows
            // whole.
            findViewById<TextView>(R.id.teamtag).text = data.siteName.take(2)
        }else{
            findViewById<TextView>(R.id.teamtag).visibility = View.GONE
        }

        // Checks run in the order end, begin, enrolled, login, so an ended activity always gets
        // the ended message even if the other flags would also block it.
        findViewById<Button>(R.id.activity_register).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (TimeUtil1.ifActivityEnd(data.endTime)){
                    Toast.makeText(context,"活动已结束，不可报名",Toast.LENGTH_SHORT).show()
                }else{
                    if (TimeUtil1.ifActivityBegin(data.beginTime)){
                        Toast.makeText(context,"活动进行中，已截止报名",Toast.LENGTH_SHORT).show()
                    }else{
                        if (data.enrollStatus == "1"){
                            Toast.makeText(context,"您已报名",Toast.LENGTH_SHORT).show()
                        }else{
                            // Login state is read when the button is tapped, not when the row was
                            // bound.
                            if (CApp.getInstance().login){
                                // The id is turned into a string for the event; the row does not
                                // update its own label or count.
                                EventBus.getDefault().post(CivilizationPraActEvent("" + data.id))
                            }else{
                                context.startActivity(Intent(context,LoginAndRegistActivity::class.java))
                            }
                        }
                    }
                }
            }
        })

    }
}
