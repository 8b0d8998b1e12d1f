/*
 * Renders one community post row: bindView fills the author, time, text, counters and like icon
 * from a CommunithModel.DataBean, then picks a media area by the post's type (video player,
 * three-column image grid, or none) and wires the clicks. Most taps open RecommendDetailActivity
 * with the same bean. The avatar opens HomePageActivity, and share posts an EventBus event. The
 * like button calls recommendLike, which posts to the server and on success flips the icon, the
 * count and the bean's own like fields in place.
 */
package com.obdedex.civilizationjn.widget

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import cn.jzvd.JzvdStd

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.ImageListAdapter
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.NetPostCallBack
import com.obdedex.civilizationjn.mvp.model.CommunithModel
import com.obdedex.civilizationjn.mvp.model.GenerModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.RequestUtil
import com.obdedex.civilizationjn.net.event.RecommentLikeEvent
import com.obdedex.civilizationjn.net.event.RecommentShareEvent
import com.obdedex.civilizationjn.net.event.TapeOut
import com.obdedex.civilizationjn.ui.activitys.HomePageActivity
import com.obdedex.civilizationjn.ui.activitys.RecommendDetailActivity
import com.obdedex.civilizationjn.utils.AnimationTools
import com.obdedex.civilizationjn.utils.ImageLoadUtil
import com.obdedex.civilizationjn.utils.TimeUtil1

import org.greenrobot.eventbus.EventBus
import org.raphets.roundimageview.RoundImageView

/**
 * Inflates its layout into itself once at construction, so every findViewById below searches that
 * inflated tree.
 */
class RecommendItemView constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        View.inflate(context, R.layout.recommend_item_view, this)
    }

    /**
     * Each call overwrites the text fields and registers every listener again, so listeners from
     * an earlier bind are replaced and capture only the newest bean.
     */
    fun bindView(data:CommunithModel.DataBean){

        ImageLoadUtil.LoadImageSize(context, data.avatar, findViewById<RoundImageView>(R.id.userImage))
        findViewById<TextView>(R.id.userName).text=data.nickName
        findViewById<TextView>(R.id.date).text=TimeUtil1.formatTime(data.createTime,"HH:mm")
        findViewById<TextView>(R.id.description).text=data.description
        findViewById<TextView>(R.id.commentNum).text=""+data.commentCount
        findViewById<TextView>(R.id.like_num).text=""+data.likeCount
        findViewById<TextView>(R.id.type).text=data.categoryName

        // Only the exact string "1" counts as liked; null or any other value shows the normal
        // icon.
        if (data.likeStatus != null && data.likeStatus.equals("1")) {
            findViewById<ImageView>(R.id.like_icon).setImageResource(R.mipmap.like_press)
        } else {
            findViewById<ImageView>(R.id.like_icon).setImageResource(R.mipmap.like_normal)
        }

        // A type other than the three listed matches no branch, so the media areas keep whatever
        // visibility the layout or a previous bind left.
        when(data.type){
            "video"->{
                // Video paths are relative and get BASE_FILE_URL prepended; with no path the
                // player is not set up and the row shows no media.
                if(data.video!=null&&data.video!=""){
                    findViewById<LinearLayout>(R.id.picture_linear).visibility= View.GONE
                    findViewById<FrameLayout>(R.id.video_linear).visibility= View.VISIBLE
                    // The same video URL feeds Glide for a cover image in frameImage, while the
                    // player is only set up here and not started.
                    Glide.with(context).load(Api.BASE_FILE_URL+data.video).into(findViewById<ImageView>(R.id.frameImage))
                    findViewById<JzvdStd>(R.id.video_player).setUp(Api.BASE_FILE_URL+data.video, "", 1)
                    findViewById<JzvdStd>(R.id.video_player).backButton.visibility= View.GONE
                    findViewById<FrameLayout>(R.id.framelayout).visibility= View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.picture_linear).visibility= View.GONE
                    findViewById<FrameLayout>(R.id.video_linear).visibility= View.GONE
                }

                // Tapping the overlay hides it and then starts playback; this listener is set even
                // when the post has no video path.
                findViewById<FrameLayout>(R.id.framelayout).setOnClickListener {
                    findViewById<FrameLayout>(R.id.framelayout).visibility= View.GONE
                    findViewById<JzvdStd>(R.id.video_player).startVideo()
                }
            }
            "picture"->{
                findViewById<FrameLayout>(R.id.video_linear).visibility= View.GONE

                if (data.picture != null&&data.picture!="") {
                    // Paths are comma separated and empty pieces are skipped, e.g. "a.jpg,,b.jpg"
                    // yields two URLs, each with BASE_FILE_URL in front.
                    val split = data.picture.split(",")
                    val imageList = ArrayList<String>()

                        findViewById<LinearLayout>(R.id.picture_linear).visibility= View.VISIBLE
                        split.forEach {
                            if (it != null && "" != it) {
                                imageList.add(Api.BASE_FILE_URL + it)
                            }
                        }
                        // A new adapter and a three-column grid are created on every bind; tapping
                        // an image opens the detail screen with the whole bean, not the tapped
                        // image.
                        val adapter = ImageListAdapter()
                        findViewById<RecyclerView>(R.id.recycleView).layoutManager = GridLayoutManager(context, 3)
                        findViewById<RecyclerView>(R.id.recycleView).adapter = adapter
                        adapter.updateList(imageList)
                        adapter.setMyListener {
                            //跳转详情页面新闻
                            context.startActivity(
                                    Intent(context, RecommendDetailActivity::class.java).putExtra("data",data)
                            )
                        }
                } else {
                    findViewById<FrameLayout>(R.id.video_linear).visibility= View.GONE
                    findViewById<LinearLayout>(R.id.picture_linear).visibility= View.GONE
                }
            }
            "words"->{
                findViewById<LinearLayout>(R.id.picture_linear).visibility= View.GONE
                findViewById<FrameLayout>(R.id.video_linear).visibility= View.GONE
            }
        }

        // Any finger-up, even one ending a drag, fires the row's own click so a tap on the grid
        // opens the detail; returning false lets the RecyclerView still handle the touch itself.
        findViewById<RecyclerView>(R.id.recycleView).setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    findViewById<LinearLayout>(R.id.item).performClick()
                }
                return false
            }
        })

        findViewById<LinearLayout>(R.id.item).setOnClickListener {
            //跳转详情页面
            context.startActivity(
                Intent(context, RecommendDetailActivity::class.java).putExtra("data",data)
            )
        }

        findViewById<LinearLayout>(R.id.like).setOnClickListener {
            recommendLike(data)

        }
        findViewById<RoundImageView>(R.id.userImage).setOnClickListener {
            //跳转他人个人主页
            context.startActivity(
                    Intent(context, HomePageActivity::class.java).putExtra("userId",data.userId)
            )
        }
        // The id is passed as a string; the sharing itself is left to an EventBus subscriber of
        // RecommentShareEvent.
        findViewById<LinearLayout>(R.id.share_linear).setOnClickListener {
            //分享
            EventBus.getDefault().post(RecommentShareEvent("${data.id}",data.title,data.description))
        }
        findViewById<LinearLayout>(R.id.picture_linear).setOnClickListener {
            //跳转详情页面
            context.startActivity(
                    Intent(context, RecommendDetailActivity::class.java).putExtra("data",data)
            )
        }
    }
    /**
     * Toggles the like on the server and mirrors the toggle locally only on returnCode "200"; the
     * direction comes from the bean's current likeStatus, not from the reply.
     */
    fun recommendLike(mode: CommunithModel.DataBean) {
        // The request body is the Gson JSON of a RecommentLikeEvent carrying the post id as a
        // string.
        val post = RecommentLikeEvent("" + mode.id)
        val postString = Gson().toJson(post)
        RequestUtil.sendRequestPost(postString, Api.LIKED_COMMUNITY_ARTICLE, object : NetPostCallBack {
            override fun onSuccess(result: String) {
                val model = Gson().fromJson(result, GenerModel::class.java)
                if (model.returnCode.equals("200")) {
                    // Example: liked with likeCount "5" becomes unliked with "4", and unliked with
                    // "5" becomes liked with "6"; the bean is updated too, so a later bind or
                    // detail launch sees the new state.
                    if (mode.likeStatus != null && mode.likeStatus.equals("1")) {
                      findViewById<ImageView>(R.id.like_icon).setImageResource(R.mipmap.like_normal)
                        findViewById<TextView>(R.id.like_num).text = "" + (mode.likeCount.toInt() - 1)
                        mode.likeCount = "" + (mode.likeCount.toInt() - 1)
                        mode.likeStatus = "0"
                    } else {
                        findViewById<ImageView>(R.id.like_icon).setImageResource(R.mipmap.like_press)
                        findViewById<TextView>(R.id.like_num).text = "" + (mode.likeCount.toInt() + 1)
                        mode.likeCount = "" + (mode.likeCount.toInt() + 1)
                        mode.likeStatus = "1"
                    }
                    AnimationTools.scale(findViewById<ImageView>(R.id.like_icon))
                } else {
                    // Code 40003 clears the app's login flag and posts TapeOut; the server message
                    // is toasted for 40003 and for every other non-200 code.
                    if (model.returnCode.equals("40003")) {
                        CApp.getInstance().setLogin(false)
                        EventBus.getDefault().post(TapeOut())
                    }
                    Toast.makeText(context, model.msg, Toast.LENGTH_SHORT).show()
                }
            }

            // A request failure only shows the error text; the icon, count and bean stay as they
            // were.
            override fun onFail(error: String?) {
                Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            }

        })
    }

}
