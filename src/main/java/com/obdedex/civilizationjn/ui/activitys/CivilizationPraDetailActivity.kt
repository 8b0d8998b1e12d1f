/*
 * Shows one civilized-practice item taken from the launching intent, with its HTML content in a
 * WebView, a like toggle and a share popup. init must run initIntent before initView because
 * initView reads the model that initIntent fills. A like tap goes to the presenter, and its
 * success callback flips the local like flag and icon and posts a refresh event.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.widget.Toast

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.CivilizationPraGiveLikeContract
import com.obdedex.civilizationjn.mvp.model.CivilizedPracticeModel
import com.obdedex.civilizationjn.mvp.presenter.CivilizationPraGiveLikePresenter
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.event.ActivityAudionRefush
import com.obdedex.civilizationjn.ui.pop.SharePop
import com.obdedex.civilizationjn.utils.AnimationTools
import com.obdedex.civilizationjn.utils.ShareManager

import kotlinx.android.synthetic.main.activity_civilization_pra_detail.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

class CivilizationPraDetailActivity : BaseActivity(), CivilizationPraGiveLikeContract.View {
    private var model: CivilizedPracticeModel.DataBean? = null
    private var presenter = CivilizationPraGiveLikePresenter(this)
    /**
     * Holds the like status copied from the model; after each successful like call it is toggled
     * between "0" and "1" locally, not read back from the server.
     */
    private var islike = ""
    override fun init() {
        super.init()
        initHeader()
        initIntent()
        initView()
    }
    private fun initIntent() {
        model = intent.getSerializableExtra("data") as CivilizedPracticeModel.DataBean?
    }

    private fun initView() {
        model?.run {
            // The item's content is wrapped with Api.head in an html/body shell and loaded with an
            // empty base URL.
            webView.loadDataWithBaseURL("", "<html>" + Api.head +"<body>" + content + "</body></html>", "text/html", "utf-8", null)
            islike = likeStatus
            // "0" means not liked; any other value shows the pressed icon.
            if (model!!.likeStatus == "0"){
                like.setImageResource(R.mipmap.big_like_normal)
            }else{
                like.setImageResource(R.mipmap.big_like_press)
            }
        }
        like.onClick {
            // model!! throws if no "data" extra was passed; the id is sent as a string.
            presenter.likeCount(model!!.id.toString() + "")
        }
        share.onClick {
            val shareEntity = ShareManager.ShareEntity()
            shareEntity.title = model!!.title
            shareEntity.content = model!!.description
            shareEntity.shareUrl  = Api.SHARE_CIVILIZATIONPRA_URL +model!!.id
            SharePop(this@CivilizationPraDetailActivity).setShareEntity_2(shareEntity).show()
        }
    }

    private fun initHeader( ) {
        headerTitle.text = intent.getStringExtra("title")
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            this@CivilizationPraDetailActivity.onBackPressed()
        }
    }

    override fun onLikeCountSuccess(resultList: String) {
        EventBus.getDefault().post(ActivityAudionRefush())
        // For example, islike "0" becomes pressed and "1", and the next success returns it to "0".
        if (islike == "0"){
            like.setImageResource(R.mipmap.big_like_press)
            islike = "1"
        }else{
            like.setImageResource(R.mipmap.big_like_normal)
            islike = "0"

        }

        AnimationTools.scale(like)
    }

    /**
     * Shows the error as a short toast and leaves the icon and flag unchanged.
     */
    override fun onLikeCountError(error: String) {
        Toast.makeText(this@CivilizationPraDetailActivity, error, Toast.LENGTH_SHORT).show()

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_civilization_pra_detail
    }

}
