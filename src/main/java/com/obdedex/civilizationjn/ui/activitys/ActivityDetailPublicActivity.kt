/*
 * Shows one volunteer activity taken from the launching intent: the apply button's label and state
 * come from its begin and end times and enrollment status, alongside the like icon and count,
 * start time, address and HTML content. Taps on apply, like and share go to two presenters and a
 * share popup. The presenters answer through the contract View callbacks, which update the screen
 * and post RefushVolunteerServiceEvent on the default EventBus. The isLike field carries the like
 * state from one tap to the next.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.view.View

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.VolunteerActGiveLikeContract
import com.obdedex.civilizationjn.mvp.contract.VolunteerServiceApplyContract
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.mvp.presenter.VolunteerActGiveLikePresenter
import com.obdedex.civilizationjn.mvp.presenter.VolunteerServiceApplyPresenter
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.event.RefushVolunteerServiceEvent
import com.obdedex.civilizationjn.ui.pop.SharePop
import com.obdedex.civilizationjn.utils.DialogUtil
import com.obdedex.civilizationjn.utils.ShareManager
import com.obdedex.civilizationjn.utils.TimeUtil1

import kotlinx.android.synthetic.main.activity_act_public_detail.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.toast

class ActivityDetailPublicActivity : BaseActivity(), VolunteerServiceApplyContract.View, VolunteerActGiveLikeContract.View {
    private var model: VolunteerActivityModel.DataBean? = null
    private var presenter = VolunteerServiceApplyPresenter(this)
    private var likePresenter = VolunteerActGiveLikePresenter(this)
    /**
     * Local like state: "0" means not liked, and any other value means liked; it is seeded from
     * likeStatus and flipped in onLikeCountSuccess.
     */
    private var isLike = "0"

    override fun init() {
        super.init()
        initHeader()
        // initIntent must run before initView, which reads model. The share handler set up in
        // initHeader reads model only when tapped.
        initIntent()
        initView()
    }

    private fun initIntent() {
        // Null when the extra is absent, in which case initView skips filling the views.
        model = intent.getSerializableExtra("data") as VolunteerActivityModel.DataBean?
    }

    private fun initView() {
        if (null != model) {
            // Three cases: before the start, the button is enabled only if enrollStatus is not
            // "1"; after the end it is disabled; in between it is disabled with a green
            // background.
            if (!TimeUtil1.ifActivityBegin(model?.beginTime)) {//活动未开始
                if (model?.enrollStatus.equals("1")) {
                    apply.setText("已报名")
                    apply.isEnabled = false
                    apply.setBackgroundResource(R.drawable.btn_grey)
                } else {
                    apply.setText("报名")
                    apply.isEnabled = true
                    apply.setBackgroundResource(R.drawable.btn_ceng)
                }
            } else {
                if (TimeUtil1.ifActivityEnd(model?.endTime)) {//活动结束
                    apply.setText("已结束")
                    apply.isEnabled = false
                    apply.setBackgroundResource(R.drawable.btn_grey)
                } else {//活动进行中
                    apply.setText("进行中")
                    apply.isEnabled = false
                    apply.setBackgroundResource(R.drawable.btn_green)
                }
            }

            if (null != model?.likeCount) {
                likedCount.text = model?.likeCount
            }
            if (null != model?.likeStatus) {
                // Only "0" shows the normal icon; any other non-null status shows the pressed one.
                if (model?.likeStatus.equals("0")) {
                    dianzan_image.setImageResource(R.mipmap.like_normal)
                } else {
                    dianzan_image.setImageResource(R.mipmap.like_press)
                }
                // When likeStatus is null, isLike keeps its default "0".
                isLike = model?.likeStatus!!
            }

            time.text = "活动开始时间：" + TimeUtil1.formatTime(model?.beginTime, "yyyy.MM.dd HH:mm")
            address.text = "活动地址：" + model?.address

            // Api.head is placed between the html and body tags; the page loads with an empty base
            // URL as UTF-8.
            val content = "<html>" + Api.head + "<body>" + model?.content + "</body></html>"
            webView.loadDataWithBaseURL("", content, "text/html", "utf-8", null)
        }

        apply.onClick {
            showProgressDialog("报名中...")
            presenter.activityRegistration(model!!.id.toString() + "")
        }
        dianzan_image.onClick {
            likePresenter.likeCount(model!!.id.toString() + "")
        }
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick { onBackPressed() }
        headerTitle.text = intent.getStringExtra("title")//活动标题

        right.visibility = View.VISIBLE
        right.setImageResource(R.mipmap.share_image)
        right.onClick {
            val shareEntity = ShareManager.ShareEntity()
            shareEntity.title = model!!.title
            shareEntity.content = model!!.description
            shareEntity.shareUrl = Api.SHARE_ACTIVITY_URL + model!!.id
            SharePop(this@ActivityDetailPublicActivity)
                    .setShareEntity_2(shareEntity)
                    .show()
        }
    }

    /**
     * On success both apply views are hidden rather than relabelled.
     */
    override fun onActivityRegistrationSuccess(resultList: String) {
        hideDialog()
        apply_linear.visibility = View.GONE
        apply.visibility = View.GONE
        EventBus.getDefault().post(RefushVolunteerServiceEvent())
        DialogUtil.showInfoDialog(this, "您已成功报名该活动!")
    }

    override fun onActivityRegistrationError(error: String) {
        hideDialog()
        toast(error)
    }

    override fun onLikeCountSuccess(resultList: String) {
        // The new count is computed from the displayed text, not from resultList. Example: "5"
        // with isLike "0" becomes "6" and isLike "1"; a second tap returns it to "5". toInt needs
        // the text to be numeric.
        var countText = likedCount.text.toString()

        if (isLike == "0") {//点赞
            isLike = "1"
            dianzan_image.setImageResource(R.mipmap.like_press)
            likedCount.text = "" + (countText.toInt() + 1)
        } else {//取消点赞
            isLike = "0"
            dianzan_image.setImageResource(R.mipmap.like_normal)
            likedCount.text = "" + (countText.toInt() - 1)
        }

        EventBus.getDefault().post(RefushVolunteerServiceEvent())
    }

    /**
     * No hideDialog here, because the like tap never opens a progress dialog.
     */
    override fun onLikeCountError(error: String) {
        toast(error)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_act_public_detail
    }
}
