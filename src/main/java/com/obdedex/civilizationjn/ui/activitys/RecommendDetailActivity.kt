/*
 * Shows one community post passed in the intent as a serializable "data" extra: its title, text,
 * like and collect state, any images or video, and a paged comment list. init runs initHeader,
 * initView and initEvent in that order, and registers with EventBus, which onDestroy undoes. Taps
 * go to presenters created with this activity as their view, and results come back through the
 * contract callbacks below. The like and collect callbacks update the UI from the shared isLike
 * and isCollect strings. Most comment actions end by reloading the first comment page.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Toast

import com.bumptech.glide.Glide
import com.liji.imagezoom.util.ImageZoom
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.adapter.BBSCommentListAdapter
import com.obdedex.civilizationjn.adapter.BBSDetailImageAdapter
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.callback.TipOffCallBack
import com.obdedex.civilizationjn.mvp.contract.CollectContract
import com.obdedex.civilizationjn.mvp.contract.GiveLikeCommentContract
import com.obdedex.civilizationjn.mvp.contract.GiveLikeTopicContract
import com.obdedex.civilizationjn.mvp.contract.TipOffContract
import com.obdedex.civilizationjn.mvp.contract.TopicCommentCommitContact
import com.obdedex.civilizationjn.mvp.model.BBSCommentListModel
import com.obdedex.civilizationjn.mvp.model.CommunithModel
import com.obdedex.civilizationjn.mvp.presenter.BBsCommentListPresenter
import com.obdedex.civilizationjn.mvp.presenter.CollectPresenter
import com.obdedex.civilizationjn.mvp.presenter.CommitTopicCommentPresenter
import com.obdedex.civilizationjn.mvp.presenter.GiveLikeCommentPresenter
import com.obdedex.civilizationjn.mvp.presenter.GiveLikeTopicPresenter
import com.obdedex.civilizationjn.mvp.presenter.TipOffPresenter
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.event.CommunityRefushEvent
import com.obdedex.civilizationjn.net.event.GiveLikeEvent
import com.obdedex.civilizationjn.net.event.RefreshBbsCommentEvent
import com.obdedex.civilizationjn.ui.pop.PopComment
import com.obdedex.civilizationjn.ui.pop.SharePop
import com.obdedex.civilizationjn.utils.DialogUtil
import com.obdedex.civilizationjn.utils.ShareManager
import com.obdedex.civilizationjn.view.FullyLinearLayoutManager
import com.obdedex.handover.mvp.contract.BBsCommentListContract

import kotlinx.android.synthetic.main.activity_recommend_detail.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.sdk27.coroutines.onClick

class RecommendDetailActivity : BaseActivity(), BBsCommentListContract.View, PopComment.OnNextclick, GiveLikeTopicContract.View, TopicCommentCommitContact.View, GiveLikeCommentContract.View, CollectContract.View, TipOffContract.View {
    /**
     * Set once in initView from the intent. Click handlers and callbacks dereference it with !!,
     * so they need the "data" extra to have been present.
     */
    private var model: CommunithModel.DataBean? = null
    private val mAdapter by lazy { BBSDetailImageAdapter() }
    private val commentAdapter by lazy { BBSCommentListAdapter() }
    /**
     * Full file URLs of the post's pictures, filled only for the "picture" type. The zoom viewer
     * receives this whole list.
     */
    var imageList: ArrayList<String> = ArrayList()
    /**
     * "0" means not liked. initView copies likeStatus into it, and flipLike toggles it between "0"
     * and "1".
     */
    private var isLike: String = ""
    /**
     * "0" means not collected. Unlike the like state, it only changes in onCollectSuccess, after
     * the server has answered.
     */
    private var isCollect: String = "0"
    /**
     * Every presenter is built during field initialisation and passed this activity as its view.
     * The callbacks can therefore arrive at any time after a request starts.
     */
    private var presenter = BBsCommentListPresenter(this)
    private var likeTopicPresenter = GiveLikeTopicPresenter(this)
    private var commitCommentPresenter = CommitTopicCommentPresenter(this)
    private var likeCommentPresenter = GiveLikeCommentPresenter(this)
    private var collectPresenter = CollectPresenter(this)
    private var tipOffPresenter = TipOffPresenter(this)

    override fun getLayoutResId(): Int {
        return R.layout.activity_recommend_detail
    }

    override fun init() {
        super.init()
        // Registration must come before any events can arrive. onDestroy unregisters, so the bus
        // drops its reference to the finished activity.
        EventBus.getDefault().register(this)
        initHeader()
        initView()
        initEvent()
    }

    /**
     * Flips the like flag, icon and count, parsing the count back from the label. Any isLike other
     * than "0" is treated as liked and decrements.
     */
    private fun flipLike() {
        // Example: the label "12" with isLike "0" becomes "13" and isLike becomes "1". A second
        // call turns it back to "12" and "0".
        val s = likedCount.text.toString()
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
            // The icon and number flip before the request is sent, so a tap shows at once.
            flipLike()
            likeTopicPresenter.GiveLikeTopic("" + model!!.id)
        }
        comment_icon.onClick {
            // Commenting while logged out only shows a toast. The report button in initHeader
            // opens the login screen instead.
            if (CApp.instance.login) {
                PopComment(this@RecommendDetailActivity, this@RecommendDetailActivity).show()
            } else {
                val toast = Toast.makeText(this@RecommendDetailActivity, "请先登录", Toast.LENGTH_SHORT)
                toast.show()
            }
        }
        collect.onClick {
            // The icon does not change here. onCollectSuccess flips it once the request succeeds.
            collectPresenter.collect("" + model!!.id, "1")
        }
        shareLinear.onClick {
            val entity = ShareManager.ShareEntity()
            entity.title = model!!.title
            entity.content = model!!.description
            // The share link is the post id appended to the fixed share URL.
            entity.shareUrl = Api.SHARE_RECOMMENT_URL + model!!.id
            SharePop(this@RecommendDetailActivity).setShareEntity_2(entity).show()
        }
    }

    private fun initView() {
        model = intent.getSerializableExtra("data") as CommunithModel.DataBean?
        image_recycle_view.setHasFixedSize(true)
        image_recycle_view.layoutManager = FullyLinearLayoutManager(image_recycle_view.context)
        image_recycle_view.adapter = mAdapter
        scroll_view.smoothScrollTo(0, 10)
        model?.let { it ->
            presenter.getBBsCommentList("" + it.id)
            titleT.text = it.title
            // The eight leading spaces indent the first line of the description.
            description.text = "        " + it.description
            likedCount.text = "" + it.likeCount
            commentNum.text = it.commentCount
            if (it.likeStatus == "0") {
                dianzan_image.setImageResource(R.mipmap.like_normal)
            } else {
                dianzan_image.setImageResource(R.mipmap.like_press)
            }
            isLike=it.likeStatus
            isCollect=it.collectionStatus
            if (it.collectionStatus == "0") {
                collect.setImageResource(R.mipmap.collect_normal)
            } else {
                collect.setImageResource(R.mipmap.collect_press)
            }
            // The type picks which media area shows: "words" hides both, "video" shows the player,
            // and "picture" shows the image list. Any other type leaves the layout's default
            // visibility.
            when (it.type) {
                "words" -> {
                    image_recycle_view.visibility = View.GONE
                    video_linear.visibility = View.GONE
                }
                "video" -> {
                    // The player and thumbnail are only set up when a video path exists. The
                    // overlay click below is attached either way.
                    if (it.video != null && it.video != "") {
                        image_recycle_view.visibility = View.GONE
                        video_linear.visibility = View.VISIBLE

                        Glide.with(this).load(Api.BASE_FILE_URL + it.video).into(frameImage)
                        video_player.setUp(Api.BASE_FILE_URL + it.video, "", 1)
                        video_player.backButton.visibility =
                                View.GONE
                    }
                    // The overlay covering the player hides itself on a tap, and playback starts
                    // from the URL given to setUp.
                    framelayout.setOnClickListener {
                        framelayout.visibility = View.GONE
                        video_player.startVideo()
                    }
                }
                "picture" -> {
                    image_recycle_view.visibility = View.VISIBLE
                    video_linear.visibility = View.GONE
                    val pic = it.picture
                    // Empty pieces are skipped. For example, "a.jpg,,b.jpg," adds two URLs:
                    // BASE_FILE_URL + "a.jpg" and BASE_FILE_URL + "b.jpg".
                    for (s in pic.split(",")) {
                        if (s != "") {
                            imageList.add(Api.BASE_FILE_URL + s)
                        }
                    }
                    mAdapter.updateList(imageList)
                }
            }
            // The value the adapter passes goes straight to ImageZoom together with the full
            // imageList.
            mAdapter.setMyListener {
                ImageZoom.show(this@RecommendDetailActivity, it, imageList)
            }
            comment_recycle_view.setHasFixedSize(true)
            comment_recycle_view.layoutManager = FullyLinearLayoutManager(comment_recycle_view.context)
            comment_recycle_view.adapter = commentAdapter
            comment_recycle_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Load the next page once the last item is fully visible
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val visibleItemCount = layoutManager.findLastCompletelyVisibleItemPosition()
                            // Example: with 10 comments loaded and position 9 fully visible, this
                            // asks for more using offset 10. The check only runs when scrolling
                            // stops and the manager is a LinearLayoutManager.
                            if (visibleItemCount == comment_recycle_view.adapter!!.itemCount - 1) {
                                presenter.getMoreBBsCommentList("" + model!!.id, comment_recycle_view.adapter!!.itemCount)
                            }
                        }
                    }
                }
            })
            commentAdapter.setMyListener {
                // The comment object from the adapter goes to the detail screen under the same
                // "data" key.
                startActivity(Intent(this@RecommendDetailActivity, CommentDetailActivity::class.java).putExtra("data", it))
            }
        }
    }

    private fun initHeader() {
        headerTitle.text = "详情"
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick { onBackPressed() }
        right.visibility = View.VISIBLE
        right.setImageResource(R.mipmap.jubao_icon)
        // The report icon needs a login. Logged-out users are sent to the login screen instead of
        // seeing the dialog.
        right.onClick {
            if (CApp.instance.login) {
                DialogUtil.showTipOffDialog(this@RecommendDetailActivity, object : TipOffCallBack {
                    override fun onConfirm(content: String) {
                        // The progress dialog opened here is closed by hideDialog in both
                        // onTipOffSuccess and onTipOffError.
                        showProgressDialog("举报中")
                        tipOffPresenter.tipOff("" + model!!.id, content, "1")
                    }

                })

            } else {
                startActivity(Intent(this@RecommendDetailActivity, LoginAndRegistActivity::class.java))

            }
        }
    }

    /**
     * This callback replaces the whole list, which resets paging. An empty result shows the empty
     * view and leaves the previous adapter contents untouched.
     */
    override fun onBBsCommentListSuccess(resultList: List<BBSCommentListModel.DataBean>) {
        if (resultList.size > 0) {
            empty.visibility = View.GONE
            commentAdapter.updateList(resultList)
        } else {
            empty.visibility = View.VISIBLE
        }
    }

    override fun onBBsCommentListError(error: String) {
        val toast = Toast.makeText(this, error, Toast.LENGTH_SHORT)
        toast.show()
        empty.visibility = View.VISIBLE
    }

    /**
     * This appends the next page to the comments already shown. Its error callback below does
     * nothing.
     */
    override fun onBBsCommentMoreListSuccess(resultList: List<BBSCommentListModel.DataBean>) {
        commentAdapter.loadMore(resultList)
    }

    override fun onBBsCommentMoreListError(error: String) {

    }

    /**
     * A GiveLikeEvent from elsewhere in the app becomes a like request for the comment named by
     * event.topId. Success reloads the first comment page, and errors are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GiveLikeEvent) {
        likeCommentPresenter.GiveLikeComment(event.topId)
    }

    /**
     * Only a broadcast happens here. The local icon and count were already changed by flipLike,
     * and other subscribers can refresh from CommunityRefushEvent.
     */
    override fun onGiveLikeTopicSuccess(result: String) {
        EventBus.getDefault().post(CommunityRefushEvent())
    }

    override fun onGiveLikeTopicError(error: String) {
        // The server kept its like state: the icon, count and flag go back to it.
        flipLike()
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }

    /**
     * Any RefreshBbsCommentEvent posted on the bus reloads the first page of comments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RefreshBbsCommentEvent) {
        presenter.getBBsCommentList("" + model!!.id)
    }

    /**
     * PopComment calls this with the typed text. The comment is sent for the current post, and on
     * success the list is reloaded from the first page.
     */
    override fun onClick(comment: String) {
        commitCommentPresenter.commitTopicComment("" + model!!.id, comment)
    }

    /**
     * The server's message is shown, then the collect icon and flag toggle from their current
     * state. For example, "0" becomes "1" with the pressed icon.
     */
    override fun onCollectSuccess(resultList: String) {
        val toast = Toast.makeText(this, resultList, Toast.LENGTH_SHORT)
        toast.show()
        if (isCollect == "0") {
            collect.setImageResource(R.mipmap.collect_press)
            isCollect = "1"
        } else {
            collect.setImageResource(R.mipmap.collect_normal)
            isCollect = "0"
        }
    }

    override fun onCollectError(error: String) {
        val toast = Toast.makeText(this, error, Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun onCommitTopicCommentSuccess(result: String) {
        presenter.getBBsCommentList("" + model!!.id)

    }

    override fun onCommitTopicCommentError(error: String) {
        val toast = Toast.makeText(this, error, Toast.LENGTH_SHORT)
        toast.show()
    }

    /**
     * Reloading after a comment like brings back the updated like counts. It also drops any pages
     * that had been loaded beyond the first.
     */
    override fun onGiveLikeCommentSuccess(result: String) {
        presenter.getBBsCommentList("" + model!!.id)
    }

    override fun onGiveLikeCommentError(error: String) {

    }

    override fun onTipOffSuccess(result: String) {
        hideDialog()
        // The success dialog text is fixed here; the server's result string is not shown.
        DialogUtil.showInfoDialog(this, "举报此内容成功")
    }

    override fun onTipOffError(error: String) {
        hideDialog()
        val toast = Toast.makeText(this, error, Toast.LENGTH_SHORT)
        toast.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This matches the register call in init, so no more events reach this activity once it is
        // destroyed.
        EventBus.getDefault().unregister(this)
    }
}
