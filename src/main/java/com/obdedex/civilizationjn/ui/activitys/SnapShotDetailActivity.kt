/*
 * Shows one snapshot item passed in the intent extra "data": its title, description, like state
 * and count, an image list and a paged comment list. The activity is the view for five presenters;
 * each request is fired from a click, scroll or event, and its success or error callback updates
 * the screen. The EventBus is registered in init and unregistered in onDestroy. Two incoming
 * events trigger a comment like and a comment reload. A successful snapshot like or comment post
 * sends out a SnapShotEvent for other subscribers.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.liji.imagezoom.util.ImageZoom
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.BBSCommentListAdapter
import com.obdedex.civilizationjn.adapter.BBSDetailImageAdapter
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.callback.TipOffCallBack
import com.obdedex.civilizationjn.mvp.contract.GiveLikeSStCommentContract
import com.obdedex.civilizationjn.mvp.contract.GiveLikeSStContract
import com.obdedex.civilizationjn.mvp.contract.SStCommentCommitContact
import com.obdedex.civilizationjn.mvp.contract.TipOffContract
import com.obdedex.civilizationjn.mvp.model.BBSCommentListModel
import com.obdedex.civilizationjn.mvp.model.SnapShotModel
import com.obdedex.civilizationjn.mvp.presenter.CommitSStCommentPresenter
import com.obdedex.civilizationjn.mvp.presenter.GiveLikeSStCommentPresenter
import com.obdedex.civilizationjn.mvp.presenter.GiveLikeSStPresenter
import com.obdedex.civilizationjn.mvp.presenter.SStCommentListPresenter
import com.obdedex.civilizationjn.mvp.presenter.TipOffPresenter
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.event.GiveLikeEvent
import com.obdedex.civilizationjn.net.event.RefreshSStCommentEvent
import com.obdedex.civilizationjn.net.event.SnapShotEvent
import com.obdedex.civilizationjn.ui.pop.PopComment
import com.obdedex.civilizationjn.ui.pop.SharePop
import com.obdedex.civilizationjn.utils.DialogUtil
import com.obdedex.civilizationjn.utils.ShareManager
import com.obdedex.handover.mvp.contract.SStCommentListContract

import kotlinx.android.synthetic.main.activity_snap_shot_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast

/**
 * One activity implements every presenter's view contract, so all network results come back
 * through the override callbacks below.
 */
class SnapShotDetailActivity : BaseActivity(), SStCommentListContract.View, PopComment.OnNextclick,
        GiveLikeSStContract.View, SStCommentCommitContact.View, GiveLikeSStCommentContract.View, TipOffContract.View {

    /**
     * Null when the intent has no "data" extra, but the click handlers and callbacks read it with
     * !! and would throw in that case.
     */
    var model: SnapShotModel.DataBean? = null
    private val mAdapter: BBSDetailImageAdapter by lazy { BBSDetailImageAdapter() }
    private val commentAdapter by lazy { BBSCommentListAdapter() }
    /**
     * Holds full file URLs, and the same list is handed to ImageZoom so the zoom view pages
     * through exactly what the adapter shows.
     */
    var imageList = ArrayList<String>()
    override fun getLayoutResId(): Int {
        return R.layout.activity_snap_shot_detail
    }

    /**
     * "0" means not liked, and flipLike treats any other value as liked; initView copies the
     * server's likeStatus into it.
     */
    private var isLike = "0"
    /**
     * Each presenter is built at field initialisation with this activity as its view, before init
     * runs.
     */
    var presenter = SStCommentListPresenter(this)
    private var likeSnapShotPresenter = GiveLikeSStPresenter(this)
    private var commitCommentPresenter = CommitSStCommentPresenter(this)
    private var likeCommentPresenter = GiveLikeSStCommentPresenter(this)
    var tipOffPresenter = TipOffPresenter(this)


    /**
     * initView must run before any click can fire, because the handlers set up in initHeader and
     * initEvent read model.
     */
    override fun init() {
        super.init()
        EventBus.getDefault().register(this)
        initHeader()
        initView()
        initEvent()
    }

    /**
     * Flips the like flag, icon and count. For example, "12" becomes "13". The count text must hold
     * a plain integer for parseInt.
     */
    private fun flipLike() {
        var likedCount = likedCount.text.toString()
        if (isLike == "0") {
            isLike = "1"
            dianzan_image.setImageResource(R.mipmap.like_press)
            likedCount = "${Integer.parseInt(likedCount) + 1}"
            this@SnapShotDetailActivity.likedCount.text = likedCount
        } else {
            isLike = "0"
            dianzan_image.setImageResource(R.mipmap.like_normal)
            likedCount = "${Integer.parseInt(likedCount) - 1}"
            this@SnapShotDetailActivity.likedCount.text = likedCount
        }
    }

    private fun initEvent() {
        dianzan_image.onClick {
            // The like state and count flip locally before the server answers.
            flipLike()
            // Sent right after the local flip; onGiveLikeSStError flips it back if the request
            // fails.
            likeSnapShotPresenter.GiveLikeSSt("${model!!.id}")
        }
        comment_icon.onClick {
            // Only logged-in users get the comment pop-up; text entered there comes back through
            // onClick(comment).
            if (CApp.instance.login) {
                PopComment(this@SnapShotDetailActivity, this@SnapShotDetailActivity).show()
            } else {
                toast("请先登录")
            }
        }
        share_linear.onClick {
            val shareEntity = ShareManager.ShareEntity()
            shareEntity.title = model!!.title
            shareEntity.content = model!!.description
            // The shared link is SHARE_SNAPSHOT_URL with the item id appended.
            shareEntity.shareUrl = Api.SHARE_SNAPSHOT_URL + model!!.id
            //初始化分享参数
            SharePop(this@SnapShotDetailActivity).setShareEntity_2(shareEntity).show()
        }

    }

    private fun initView() {
        // The cast is to a nullable type, so a missing extra leaves model null and skips the let
        // block below.
        model = intent.getSerializableExtra("data") as SnapShotModel.DataBean?

        image_recycle_view.setHasFixedSize(true)
        image_recycle_view.layoutManager = LinearLayoutManager(image_recycle_view.context)
        image_recycle_view.adapter = mAdapter
        scroll_view.smoothScrollTo(0, 10)
        model?.let {
            // Loads the first comment page; the result arrives in onSStCommentListSuccess or
            // onSStCommentListError.
            presenter.getSStCommentList("${it.id}")
            titleT.text = it.title
            description.text = "        " + it.description
            likedCount.text = "${it.likeCount}"
            commentNum.text = it.commentCount
            // Any status other than "0", including null, shows the pressed icon.
            if ("0" == it.likeStatus) {
                dianzan_image.setImageResource(R.mipmap.like_normal)
            } else {
                dianzan_image.setImageResource(R.mipmap.like_press)
            }
            // When the status is null, isLike keeps its default "0".
            if (it.likeStatus != null)
                isLike = it.likeStatus!!

            it.picture?.let { img ->
                for (t in img.split(",")) {
                    if (t != "") imageList.add(Api.BASE_FILE_URL + t)
                }
                mAdapter.updateList(imageList)
            }

        }
        //查看大图
        mAdapter.setMyListener {
            // Passes the adapter's value for the clicked image together with the full URL list.
            ImageZoom.show(this, it, imageList)
        }

        comment_recycle_view.setHasFixedSize(true)
        comment_recycle_view.layoutManager = LinearLayoutManager(comment_recycle_view.context)
        comment_recycle_view.adapter = commentAdapter
        // Loads more only when scrolling stops and the last item is fully visible. With 10
        // comments and item 9 visible, it calls getMoreSStCommentList(id, 10), using the item
        // count as the offset.
        comment_recycle_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val manager = recyclerView.layoutManager
                    if (manager is LinearLayoutManager) {
                        // Returns RecyclerView.NO_POSITION (-1) when no item is fully visible.
                        // With an empty adapter, -1 equals itemCount - 1, so a load-more with
                        // offset 0 is requested.
                        val lastPosition = manager.findLastCompletelyVisibleItemPosition()
                        if (lastPosition == comment_recycle_view.adapter!!.itemCount - 1) {
                            presenter.getMoreSStCommentList("${model!!.id}", comment_recycle_view.adapter!!.itemCount)
                        }
                    }
                }
            }

        })
        // Opens the comment detail screen with the clicked comment as its "data" extra.
        commentAdapter.setMyListener {
            //跳转评论详情
            startActivity(Intent(this, SnapShotCommentDetailActivity::class.java).putExtra("data", it))
        }
    }

    private fun initHeader() {
        headerTitle.text = "详情"
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            onBackPressed()
        }
        right.visibility = View.VISIBLE
        right.setImageResource(R.mipmap.jubao_icon)
        // Reporting needs a login; otherwise the login screen opens instead of the dialog.
        right.onClick {
            if (!CApp.instance.login) {
                startActivity(Intent(this@SnapShotDetailActivity, LoginAndRegistActivity::class.java))
            } else {
                DialogUtil.showTipOffDialog(this@SnapShotDetailActivity, object : TipOffCallBack {
                    override fun onConfirm(content: String) {
                        // The progress dialog is closed in both onTipOffSuccess and onTipOffError.
                        showProgressDialog("举报中")
                        tipOffPresenter.tipOff("${model!!.id}", content, "2")
                    }

                })
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiveLikeEvent)
    {
        // Likes the comment whose topId the event carries; on success the first comment page is
        // reloaded.
        likeCommentPresenter.GiveLikeSStComment(event.topId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshSStCommentEvent) {
        // Reloads the first page, so updateList replaces the shown comments.
        presenter.getSStCommentList("${model!!.id}")
    }

    /**
     * Called by PopComment with the entered text; on success onCommitSStCommentSuccess reloads the
     * list.
     */
    override fun onClick(comment: String) {
        //点击发布评论
        commitCommentPresenter.commitSStComment("${model!!.id}", comment)
    }

    /**
     * An empty result only shows the empty view and leaves the adapter's current items in place.
     */
    override fun onSStCommentListSuccess(resultList: List<BBSCommentListModel.DataBean>) {
        if (resultList.size > 0) {
            empty.visibility = View.GONE
            commentAdapter.updateList(resultList)
        } else {
            empty.visibility = View.VISIBLE
        }
    }

    override fun onSStCommentListError(error: String) {
        toast(error)
        empty.visibility = View.VISIBLE
    }

    override fun onSStCommentMoreListError(error: String) {
    }

    /**
     * Appends to the shown comments. An empty page changes nothing, so repeated scrolls at the end
     * simply fetch again.
     */
    override fun onSStCommentMoreListSuccess(resultList: List<BBSCommentListModel.DataBean>) {
        if (resultList.size > 0) {
            commentAdapter.loadMore(resultList)
        }
    }

    /**
     * This activity does not subscribe to SnapShotEvent; the event is only for other subscribers.
     */
    override fun onGiveLikeSStSuccess(result: String) {
        EventBus.getDefault().post(SnapShotEvent())
    }

    override fun onGiveLikeSStError(error: String) {
        // The server kept its like state: the icon, count and flag go back to it.
        flipLike()
        toast(error)
    }

    /**
     * Reloads from the first page so the new comment shows, then notifies other subscribers.
     */
    override fun onCommitSStCommentSuccess(result: String) {
        presenter.getSStCommentList("${model!!.id}")
        EventBus.getDefault().post(SnapShotEvent())
    }

    override fun onCommitSStCommentError(error: String) {
        toast(error)
    }

    override fun onGiveLikeSStCommentSuccess(result: String) {
        presenter.getSStCommentList("${model!!.id}")
    }

    override fun onGiveLikeSStCommentError(error: String) {

    }

    override fun onTipOffSuccess(result: String) {
        hideDialog()
        DialogUtil.showInfoDialog(this, "举报此内容成功")
    }

    override fun onTipOffError(error: String) {
        hideDialog()
        toast(error)
    }

    /**
     * Pairs with the register call in init so the bus drops its reference to this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
