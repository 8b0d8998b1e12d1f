/*
 * Shows one reply row in a comment thread. The row is a RelativeLayout that inflates its layout
 * into itself, and bindView fills it with the avatar, nickname, time and reply text from one
 * DataBean.
 */
package com.obdedex.handover.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.mvp.model.BBSCommentListModel
import com.obdedex.civilizationjn.utils.ImageLoadUtil
import com.obdedex.civilizationjn.utils.TimeUtil1
import kotlinx.android.synthetic.main.bbs_com_comment_item_view.view.*

class BbsComCommentListItemView constructor(context: Context?, attrs: AttributeSet? = null) : RelativeLayout(context, attrs) {
    init {
        inflate(context, R.layout.bbs_com_comment_item_view, this)
    }


    fun bindView(data: BBSCommentListModel.DataBean) {
        ImageLoadUtil.LoadImage(context, data.avatar, image)
        userName.text=data.nickName
        // The "MM-dd HH:mm" pattern shows only month, day, hour and minute, with no year.
        time.text=TimeUtil1.formatTime(data.createTime,"MM-dd HH:mm")
        // The row shows replyContent, not content, after eight leading spaces.
        comment.text="        "+data.replyContent

    }
}
