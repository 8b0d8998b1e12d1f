/*
 * Renders one audition entry as a list row: the layout is inflated once in init, and bindView
 * fills it each time the row is reused for another item. Liking does not change the row itself. A
 * tap only posts an event carrying the item id, so the row shows a new like state only after it is
 * bound again with updated data.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.model.ActivityAuditionModel
import com.obdedex.civilizationjn.net.event.ActivityAuditionLikeEvent
import com.obdedex.civilizationjn.utils.ImageLoadUtil

import org.greenrobot.eventbus.EventBus
import org.raphets.roundimageview.RoundImageView

class ActivityAuditionItemView constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.activity_audition_item_view, this)
    }

    fun bindView(data: ActivityAuditionModel.DataBean){
        // The image load is skipped when picture is null; the row's earlier picture is cleared.
        if (data.picture != null){
            ImageLoadUtil.LoadImage(context, data.picture, findViewById<RoundImageView>(R.id.image))
        } else {
            Glide.with(context).clear(findViewById<RoundImageView>(R.id.image))
        }
        findViewById<TextView>(R.id.name).text = data.title
        findViewById<TextView>(R.id.description).text = "        "+data.description
        // Concatenating with an empty string turns the count into text, so a number is not taken
        // as a string resource id.
        findViewById<TextView>(R.id.like_count).text = ""+data.likeCount

        // Only the exact string "0" shows the unliked icon; any other value, null included, shows
        // the pressed one.
        if (data.likeStatus == "0"){
            findViewById<ImageView>(R.id.likeImage).setImageResource(R.mipmap.like_normal)
        }else{
            findViewById<ImageView>(R.id.likeImage).setImageResource(R.mipmap.like_press)
        }

        // Replaced on every bind, so a recycled row posts the id of the item it currently shows.
        findViewById<ImageView>(R.id.likeImage).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                EventBus.getDefault().post(ActivityAuditionLikeEvent(data.id.toString()))
            }
        })
    }
}
