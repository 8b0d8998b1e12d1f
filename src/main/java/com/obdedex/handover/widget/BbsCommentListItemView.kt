/*
 * Shows one top-level comment row with a like button. bindView fills in the avatar, nickname,
 * time, text, like state and counts from one DataBean. A tap on the like icon is sent out as an
 * event carrying the comment id.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.model.BBSCommentListModel
import com.obdedex.civilizationjn.net.event.GiveLikeEvent
import com.obdedex.civilizationjn.utils.ImageLoadUtil
import com.obdedex.civilizationjn.utils.TimeUtil1
import kotlinx.android.synthetic.main.bbs_comment_item_view.view.*
import org.greenrobot.eventbus.EventBus

class BbsCommentListItemView constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        inflate(context, R.layout.bbs_comment_item_view, this)
    }


    fun bindView(data: BBSCommentListModel.DataBean) {
        ImageLoadUtil.LoadImage(context, data.avatar, image)
        userName.text=data.nickName
        time.text=TimeUtil1.formatTime(data.createTime,"MM-dd HH:mm")
        comment.text="        "+data.content
        // Only a likeStatus of exactly "0" shows the normal icon. Any other value, including null,
        // shows the pressed icon.
        if (data.likeStatus=="0"){
            dianzan_image.setImageResource(R.mipmap.like_normal)
        }else{
            dianzan_image.setImageResource(R.mipmap.like_press)
        }
        // The empty-string prefix turns likeCount into text for the label.
        likedCount.text=""+data.likeCount
        comment_num.text=data.commentCount
        // The click only posts GiveLikeEvent with the id as a string. The row does not change its
        // own icon or count when tapped.
        dianzan_image.setOnClickListener {
            EventBus.getDefault().post(GiveLikeEvent("${data.id}"))
        }
    }
}
