/*
 * Renders one community post row and reports like taps. bindView fills the avatar, nickname, HH:mm
 * time, description and comment and like counts, and sets the like icon from the like status. It
 * then switches on the post type to show an image grid, a video player behind a tap overlay, or
 * neither. Picture paths arrive as one comma-separated string and the video as one path, each
 * prefixed with Api.BASE_FILE_URL. A like tap only posts an event with the post id on the default
 * EventBus; the row itself changes neither icon nor count.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import cn.jzvd.JzvdStd

import com.bumptech.glide.Glide
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.ImageListAdapter
import com.obdedex.civilizationjn.mvp.model.CommunithModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.event.MyRecommentLikeEvent
import com.obdedex.civilizationjn.utils.ImageLoadUtil
import com.obdedex.civilizationjn.utils.TimeUtil1

import com.liji.imagezoom.util.ImageZoom

import org.greenrobot.eventbus.EventBus
import org.raphets.roundimageview.RoundImageView

class MyRecommendItemView(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {

    init {
        inflate(context, R.layout.my_recommend_item_view, this)
    }

    fun bindView(data: CommunithModel.DataBean) {
        ImageLoadUtil.LoadImage(context,data.avatar,findViewById<RoundImageView>(R.id.userImage));
        val userName = findViewById<TextView>(R.id.userName)
        userName.text = data.nickName
        val date = findViewById<TextView>(R.id.date)
        date.setText(TimeUtil1.formatTime(data.createTime,"HH:mm"))
        val description = findViewById<TextView>(R.id.description)
        description.setText(data.description)
        // Prefixing an empty string turns the count into text; if the count is an Int, passing it
        // straight to setText would be read as a string resource id.
        val commentNum = findViewById<TextView>(R.id.commentNum)
        // 评论数量
        commentNum.setText(""+data.commentCount)
        val likeNum = findViewById<TextView>(R.id.like_num)
        // 点赞数量
        likeNum.setText(""+data.likeCount)
        //1点赞
        if (data.getLikeStatus() != null && data.getLikeStatus().equals("1")) {
            // Only the exact string "1" counts as liked; null or any other value shows the normal
            // icon.
            findViewById<ImageView>(R.id.like_icon).setImageResource(R.mipmap.like_press)
        } else {
            findViewById<ImageView>(R.id.like_icon).setImageResource(R.mipmap.like_normal)
        }

        // A type other than picture, video or words matches no branch, so both media containers
        // keep whatever visibility the layout or a previous bind left.
        when (data.type) {
            "picture" -> {
                val picture = data.picture
                // Example: "a.jpg,,b.jpg" splits into three pieces; the empty middle one is
                // skipped below, giving two URLs.
                val split = picture.split(",")
                val imageList = ArrayList<String>()
                findViewById<LinearLayout>(R.id.picture_linear).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.video_linear).visibility = View.GONE
                for (i in split) {
                    if (i != null && i != "") {
                        imageList.add(Api.BASE_FILE_URL + i)
                    }
                }
                // A new three-column grid and adapter are created on every bind, so a reused row
                // never shows the previous post's images.
                var adapter = ImageListAdapter()
                findViewById<RecyclerView>(R.id.recycleView).layoutManager = GridLayoutManager(context,3)
                findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
                adapter.updateList(imageList)

                // Whatever the adapter passes as it is forwarded to ImageZoom.show together with
                // this bind's full URL list.
                adapter.setMyListener {
                    ImageZoom.show(context, it, imageList)
                }
            }
            "video" -> {
                // With an empty or null video the row shows no media, but the click listener below
                // is still installed.
                if (data.video != null && data.video != "") {
                    findViewById<LinearLayout>(R.id.picture_linear).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.video_linear).visibility = View.VISIBLE
                    val videoPath = data.video
                    // Glide is given the video URL itself as the source of the cover image shown
                    // under the overlay.
                    Glide.with(context)
                            .load(Api.BASE_FILE_URL + videoPath)
                            .into(findViewById<ImageView>(R.id.frameImage))
                    findViewById<JzvdStd>(R.id.video_player).setUp(Api.BASE_FILE_URL + videoPath, "", 1)
                    findViewById<JzvdStd>(R.id.video_player).backButton.visibility = View.GONE
                    findViewById<FrameLayout>(R.id.framelayout).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.picture_linear).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.video_linear).visibility = View.GONE
                }
                // Tapping the overlay hides it and starts playback; binding a video shows it again.
                findViewById<FrameLayout>(R.id.framelayout).setOnClickListener {
                    findViewById<FrameLayout>(R.id.framelayout).visibility = View.GONE
                    findViewById<JzvdStd>(R.id.video_player).startVideo()
                }
            }
            "words" -> {
                findViewById<LinearLayout>(R.id.picture_linear).visibility = View.GONE
                findViewById<FrameLayout>(R.id.video_linear).visibility = View.GONE
            }
        }

        // The listener is replaced on each bind, so a recycled row posts the id of the post it
        // currently shows.
        findViewById<LinearLayout>(R.id.like).setOnClickListener {
            EventBus.getDefault().post(MyRecommentLikeEvent(data.id.toString()))
        }
    }

}
