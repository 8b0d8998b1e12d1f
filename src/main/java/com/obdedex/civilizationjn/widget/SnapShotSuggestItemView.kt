/*
 * Shows one suggested snapshot item and lets the user like or unlike it. The item has a title, a
 * date, an indented description, like and comment counts, and an optional first image. bindView
 * fills the views and wires the like icon. If the user is logged out, a tap opens the login
 * screen. Otherwise snapShotLikeSuggest posts the item id, and on success it flips the icon and
 * count. It also writes the new count and status back into the same DataBean, so rebinding that
 * bean shows the updated state.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import com.google.gson.Gson
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.mvp.model.SnapShotModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.SnapShotLikeEvent
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.ui.activitys.LoginAndRegistActivity
import com.obdedex.civilizationjn.utils.ImageLoadUtil
import com.obdedex.civilizationjn.utils.TimeUtil1

import kotlinx.android.synthetic.main.snapshot_suggest_item_view.view.*

import org.greenrobot.eventbus.EventBus

class SnapShotSuggestItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        inflate(context, R.layout.snapshot_suggest_item_view, this)
    }

    fun bindView(data: SnapShotModel.DataBean) {
        title.text = data.title
        date.text = TimeUtil1.formatTime(data.createTime, "yyyy.MM.dd")
        // Eight leading spaces indent the first line of the description.
        description.text = "        "+data.description
        like_num.text = data.likeCount
        commentNum.text = data.commentCount
        // The picture field may hold a comma-separated list; only the first entry is shown, so
        // "a.jpg,b.jpg" loads a.jpg.
        if (data.picture != null && data.picture != "") {
            image.visibility = View.VISIBLE
            val picture = data.picture
            if (picture.contains(",")) {
                val pictures = picture.split(",")
                ImageLoadUtil.LoadImage(context, pictures[0], image)
            } else {
                ImageLoadUtil.LoadImage(context, data.picture, image)
            }
        } else {
            image.visibility = View.GONE
        }
        // Only the exact string "1" counts as liked; null or any other value shows the normal
        // icon.
        if (data.likeStatus != null && data.likeStatus == "1") {
            like_icon.setImageResource(R.mipmap.like_press)
        } else {
            like_icon.setImageResource(R.mipmap.like_normal)
        }

        // The listener is replaced on every bind and captures this bean, so a tap always acts on
        // the most recently bound item.
        like_icon.setOnClickListener({
            if (CApp.instance.login){
                snapShotLikeSuggest(data)
            }else{
                context.startActivity(Intent(context,LoginAndRegistActivity::class.java))
            }


        })

    }

    //点赞或取消点赞
    fun snapShotLikeSuggest(mode: SnapShotModel.DataBean) {
        // The id is sent as a string by concatenating it onto an empty string.
        val postString = Gson().toJson(SnapShotLikeEvent("" + mode.id))
        RequestUtil.sendRequestPost(postString, Api.LIKED_SCENE, object : NetPostCallBack {
            override fun onSuccess(result: String) {

                val model = Gson().fromJson(result, GenerModel::class.java)
                // The response carries no new like state, so on "200" the view flips based on the
                // bean's current likeStatus.
                if (model.returnCode == "200") {
                    if (mode.likeStatus != null && mode.likeStatus == "1") {
                        like_icon.setImageResource(R.mipmap.like_normal)
                        // Example: likeCount "5" while liked shows "4", stores "4" and sets status
                        // "0"; parseInt throws if likeCount is not numeric.
                        like_num.text = "" + (Integer.parseInt(mode.likeCount) - 1)
                        mode.likeCount = "" + (Integer.parseInt(mode.likeCount) - 1)
                        mode.likeStatus = "0"
                    } else {
                        like_icon.setImageResource(R.mipmap.like_press)
                        like_num.text = "" + (Integer.parseInt(mode.likeCount) + 1)
                        mode.likeCount = "" + (Integer.parseInt(mode.likeCount) + 1)
                        mode.likeStatus = "1"
                    }
                } else {
                    // Code 40003 clears the login flag and broadcasts TapeOut; every non-200
                    // response also toasts the server message.
                    if (model.returnCode == "40003") {
                        CApp.instance.login = false
                        EventBus.getDefault().post(TapeOut())
                    }
                    Toast.makeText(context, model.msg, Toast.LENGTH_SHORT).show()
                }
            }

            // On network failure only the error text is shown and neither the view nor the bean
            // changes.
            override fun onFail(error: String?) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
