/*
 * Shows one comment passed in the "data" intent extra, lists its replies, and lets the user like
 * it or post a reply. init() builds the header, fills the views from that model and asks for the
 * reply list, then wires the click handlers. Each request goes through its own presenter, and the
 * answer comes back through the matching contract callback. The model and the isLike flag are
 * shared by the like, reply and reload paths.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.Toast

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.GiveLikeSStCommentContract
import com.obdedex.civilizationjn.mvp.contract.SStComCommentCommitContact
import com.obdedex.civilizationjn.mvp.model.BBSCommentListModel
import com.obdedex.civilizationjn.mvp.presenter.CommitSStComCommentPresenter
import com.obdedex.civilizationjn.mvp.presenter.GiveLikeSStCommentPresenter
import com.obdedex.civilizationjn.net.event.RefreshSStCommentEvent
import com.obdedex.civilizationjn.ui.pop.PopComment
import com.obdedex.civilizationjn.utils.ImageLoadUtil
import com.obdedex.civilizationjn.utils.TimeUtil1
import com.obdedex.handover.adapter.BBSComCommentListAdapter
import com.obdedex.handover.mvp.contract.SStComCommentListContract
import com.obdedex.handover.mvp.presenter.SStComCommentListPresenter

import kotlinx.android.synthetic.main.activity_snapshot_comment_detail.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class SnapShotCommentDetailActivity : BaseActivity(),GiveLikeSStCommentContract.View,
    SStComCommentListContract.View, PopComment.OnNextclick, SStComCommentCommitContact.View {

    private val mAdapter:BBSComCommentListAdapter by lazy { BBSComCommentListAdapter() }

    override fun getLayoutResId(): Int {
        return R.layout.activity_snapshot_comment_detail
    }

    override fun init() {
        super.init()
        initHeader()
        initView()
        initEvent()
    }

    private fun initView(){
        // If the extra is absent the cast yields null, and the let block below is skipped, so the
        // header stays empty and no reply list is requested.
        this.model = intent.getSerializableExtra("data") as BBSCommentListModel.DataBean?
        comment_recycle_view.setHasFixedSize(true)
        comment_recycle_view.layoutManager = LinearLayoutManager(comment_recycle_view.context)
        comment_recycle_view.adapter = mAdapter

        model?.let {

            // The request is sent before the header is filled, and its answer arrives later
            // through onSStComCommentListSuccess or onSStComCommentListError.
            replyListPresenter.getSStComCommentList("${it.id}")

            ImageLoadUtil.LoadImage(this@SnapShotCommentDetailActivity,it.avatar,image)

            userName.text = it.nickName
            time.text = TimeUtil1.formatTime(it.createTime,"MM-dd HH:mm")
            // The leading spaces indent the first line of the comment text.
            content.text = "        ${it.content}"
            likedCount.text = it.likeCount
            commentNum.text = it.commentCount
            // Only the value "0" counts as not liked; any other status shows the pressed icon.
            if (it.likeStatus == "0"){
                dianzan_image.setImageResource(R.mipmap.like_normal)

            }else{
                dianzan_image.setImageResource(R.mipmap.like_press)
            }
            // flipLike starts from this server value, so its first flip moves away from the
            // server's state.
            isLike = it.likeStatus

        }

    }


    private var model :BBSCommentListModel.DataBean? = null
    /**
     * Property initializers run during construction, so these presenters exist before init() uses
     * them, even though they are declared below initView.
     */
    private var presenter = GiveLikeSStCommentPresenter(this)
    private var replyListPresenter = SStComCommentListPresenter(this)
    /**
     * While this is still "" (no model), it is not "0", so a flip takes the else branch, sets "0"
     * and lowers the count.
     */
    private var isLike = ""
    /**
     * Flips the like flag, icon and count. The count is parsed from the displayed text, so "12"
     * becomes "13" on like and "11" on unlike.
     */
    private fun flipLike(){
        val likedNum = likedCount.text.toString()
        if (isLike == "0"){
            isLike = "1"
            dianzan_image.setImageResource(R.mipmap.like_press)
            // toInt() throws if the displayed count is not a whole number.
            likedCount.text = "${likedNum.toInt()+1}"

        }else{
            isLike = "0"
            dianzan_image.setImageResource(R.mipmap.like_normal)
            likedCount.text = "${likedNum.toInt()-1}"
        }
    }

    private fun initEvent(){
        // The icon and count change before the request is sent.
        dianzan_image.onClick {
            flipLike()
            presenter.GiveLikeSStComment("${model!!.id}")
        }
        comment_icon.onClick {
            // A reply needs a login; otherwise only a short toast is shown.
            if (CApp.getInstance().getLogin()) {
                val pop = PopComment(this@SnapShotCommentDetailActivity,this@SnapShotCommentDetailActivity)
                pop.show()
            }else{
                Toast.makeText(this@SnapShotCommentDetailActivity,"请先登录",Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun initHeader(){
        headerTitle.text = "评论"
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            onBackPressed()
        }
    }



    /**
     * The icon and count were already changed on click, so success only posts
     * RefreshSStCommentEvent for EventBus subscribers.
     */
    override fun onGiveLikeSStCommentSuccess(result: String) {
        EventBus.getDefault().post(RefreshSStCommentEvent())
    }

    override fun onGiveLikeSStCommentError(error: String) {
        // The server kept its like state: the icon, count and flag go back to it.
        flipLike()
        Toast.makeText(this@SnapShotCommentDetailActivity,error,Toast.LENGTH_SHORT).show()
    }

    override fun onSStComCommentListSuccess(resultList: List<BBSCommentListModel.DataBean>) {
        // An empty result only shows the empty view, and the adapter keeps whatever rows it held
        // before.
        if (resultList.size >0){

            empty.visibility = View.GONE
            mAdapter.updateList(resultList)

        }else{
            empty.visibility = View.VISIBLE
        }
    }

    override fun onSStComCommentListError(error: String) {
        Toast.makeText(this@SnapShotCommentDetailActivity,error,Toast.LENGTH_SHORT).show()
        empty.visibility = View.VISIBLE
    }

    /**
     * Non-empty pages are appended to the rows already shown, and an empty page changes nothing.
     */
    override fun onSStComCommentMoreListSuccess(resultList: List<BBSCommentListModel.DataBean>) {
        if ( resultList.size>0 ){
            mAdapter.loadMore(resultList)
        }
    }

    override fun onSStComCommentMoreListError(error: String) {

    }

    /**
     * PopComment calls this with the typed text, and the progress dialog stays up until a commit
     * callback hides it.
     */
    override fun onClick(comment: String) {
        showProgressDialog("提交中...")
        commitReplyPresenter.commitSStComComment("${model!!.id}",comment)
    }


    private var commitReplyPresenter = CommitSStComCommentPresenter(this)
    override fun onCommitSStComCommentSuccess(result: String) {
        hideDialog()
        // After a reply is saved, the full list is fetched again, so updateList replaces the rows
        // and the new reply appears.
        replyListPresenter.getSStComCommentList("${model!!.id}")

    }

    override fun onCommitSStComCommentError(error: String) {
        hideDialog()
        Toast.makeText(this@SnapShotCommentDetailActivity,error,Toast.LENGTH_SHORT).show()
    }


}
