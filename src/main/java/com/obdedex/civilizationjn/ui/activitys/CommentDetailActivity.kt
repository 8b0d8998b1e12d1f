/*
 * Shows one forum comment, received as the "data" intent extra, together with its replies, and
 * lets the user like it or post a reply. Three presenters each report back through this activity's
 * contract View methods: one handles likes, one loads the reply list and one submits a reply.
 * Every request uses the id of the comment read in initView. A new reply reloads the list, while a
 * successful like posts a RefreshBbsCommentEvent.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.GiveLikeCommentContract
import com.obdedex.civilizationjn.mvp.contract.TopicComCommentCommitContact
import com.obdedex.civilizationjn.mvp.model.BBSCommentListModel
import com.obdedex.civilizationjn.mvp.presenter.CommitTopicComCommentPresenter
import com.obdedex.civilizationjn.mvp.presenter.GiveLikeCommentPresenter
import com.obdedex.civilizationjn.net.event.RefreshBbsCommentEvent
import com.obdedex.civilizationjn.ui.pop.PopComment
import com.obdedex.civilizationjn.utils.ImageLoadUtil
import com.obdedex.civilizationjn.utils.TimeUtil1
import com.obdedex.handover.adapter.BBSComCommentListAdapter
import com.obdedex.handover.mvp.contract.BBsComCommentListContract
import com.obdedex.handover.mvp.presenter.BBsComCommentListPresenter

import kotlinx.android.synthetic.main.activity_comment_detail.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast

class CommentDetailActivity : BaseActivity(), GiveLikeCommentContract.View, BBsComCommentListContract.View, PopComment.OnNextclick, TopicComCommentCommitContact.View {

    private val mAdapter: BBSComCommentListAdapter by lazy {
        BBSComCommentListAdapter()
    }
    private var model: BBSCommentListModel.DataBean? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_comment_detail
    }

    override fun init() {
        super.init()
        initHeader()
        initView()
        initEvent()
    }

    private var presenter: GiveLikeCommentPresenter = GiveLikeCommentPresenter(this)
    private var replyListPresenter: BBsComCommentListPresenter = BBsComCommentListPresenter(this)
    private var commitReplyPresenter: CommitTopicComCommentPresenter = CommitTopicComCommentPresenter(this)


    private fun initView() {
        // The cast is to a nullable type, so a missing extra leaves model null. The header then
        // stays blank and no reply request is made.
        model = intent.getSerializableExtra("data") as BBSCommentListModel.DataBean?
        comment_recycle_view.apply {
            setHasFixedSize(true)//保持大小
            layoutManager = LinearLayoutManager(context)
            adapter = mAdapter
        }
        model?.let {
            // The id goes to the presenter as a string, so a numeric id of 42 is sent as "42".
            replyListPresenter.getBBsComCommentList("${it.id}")
            ImageLoadUtil.LoadImage(this, it.avatar, image)
            userName.text = it.nickName
            time.text = TimeUtil1.formatTime(it.createTime, "MM-dd HH:mm")
            // The leading spaces indent the first line of the comment text.
            content.text = "        ${it.content}"
            likedCount.text = it.likeCount
            commentNum.text = it.commentCount
            // Only a likeStatus of "0" counts as not liked. Any other value shows the pressed
            // icon.
            if (it.likeStatus == "0") {
                dianzan_image.setImageResource(R.mipmap.like_normal)
            } else {
                dianzan_image.setImageResource(R.mipmap.like_press)
            }
            // This copies the server state so that the first flipLike starts from it.
            isLike = it.likeStatus
        }
    }

    /**
     * This stays empty until initView copies likeStatus into it. flipLike treats only "0" as not
     * liked.
     */
    private var isLike: String = ""

    /**
     * Flips the like flag, icon and count. The count is read back from the displayed text, e.g.
     * "12" becomes "13" on like and "11" on unlike.
     */
    private fun flipLike() {
        var s = likedCount.text.toString()
        if (isLike == "0") {
            isLike = "1"
            dianzan_image.setImageResource(R.mipmap.like_press)
            likedCount.text = "${s.toInt() + 1}"
        } else {
            isLike = "0"
            dianzan_image.setImageResource(R.mipmap.like_normal)
            likedCount.text = "${s.toInt() - 1}"
        }
    }

    private fun initEvent() {
        dianzan_image.onClick {
            // The icon and count flip before the request is sent, so a tap shows at once.
            flipLike()
            presenter.GiveLikeComment("${model!!.id}")
        }
        comment_icon.onClick {
            // The popup gets this activity as its listener, so the text the user types comes back
            // through onClick below.
            if (CApp.getInstance().login) {
                PopComment(this@CommentDetailActivity, this@CommentDetailActivity).show()
            } else {
                toast("请先登录")
            }
        }
    }

    private fun initHeader() {
        headerTitle.text = "评论"
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            onBackPressed()
        }
    }

    /**
     * No UI change is needed here, because flipLike already updated the icon and count before the
     * request was sent.
     */
    override fun onGiveLikeCommentSuccess(result: String) {
        // 发送EventBus通知，刷新数据
        EventBus.getDefault().post(RefreshBbsCommentEvent())

    }

    override fun onGiveLikeCommentError(error: String) {
        // The server kept its like state: the icon, count and flag go back to it.
        flipLike()
        toast(error)
    }

    override fun onBBsComCommentListSuccess(resultList: List<BBSCommentListModel.DataBean>) {
        // An empty result shows the empty view and leaves the adapter untouched.
        if (resultList.size > 0) {
            empty.visibility = View.GONE
            mAdapter.updateList(resultList)
        } else {
            empty.visibility = View.VISIBLE
        }


    }

    /**
     * A failed load also shows the empty view, so the screen reads as having no replies.
     */
    override fun onBBsComCommentListError(error: String) {
        toast(error)
        empty.visibility = View.VISIBLE
    }

    /**
     * Later pages are appended through loadMore, and an empty page changes nothing.
     */
    override fun onBBsComCommentMoreListSuccess(resultList: List<BBSCommentListModel.DataBean>) {
        if (resultList.size > 0) {
            mAdapter.loadMore(resultList)
        }
    }

    override fun onBBsComCommentMoreListError(error: String) {
    }

    override fun onClick(comment: String) {
        // The dialog stays up until one of the two commit callbacks below hides it.
        showProgressDialog("提交中...")
        commitReplyPresenter.commitTopicComComment("${model!!.id}", comment)
    }

    override fun onCommitTopicComCommentSuccess(result: String) {
        hideDialog()
        // The whole reply list is fetched again so that the new reply appears in it.
        replyListPresenter.getBBsComCommentList("${model!!.id}")
    }

    override fun onCommitTopicComCommentError(error: String) {
        hideDialog()
        toast(error)
    }
}
