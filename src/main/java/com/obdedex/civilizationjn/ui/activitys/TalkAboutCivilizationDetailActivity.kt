/*
 * Shows one talk-about-civilization item passed in the launching Intent: its HTML content in a
 * WebView, plus a collect icon. init reads the header title, then the item, then fills the views,
 * so the item is read before initView uses it. Tapping the icon asks CollectPresenter to toggle
 * the collection. Its success callback flips the local state and icon, then posts a TalkAboutEvent
 * over EventBus.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.view.View
import android.widget.Toast

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.CollectContract
import com.obdedex.civilizationjn.mvp.model.TalkCivilizationModel
import com.obdedex.civilizationjn.mvp.presenter.CollectPresenter
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.event.TalkAboutEvent

import kotlinx.android.synthetic.main.activity_talkcivilization_detail.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 谈文明详情
 */
class TalkAboutCivilizationDetailActivity : BaseActivity(), CollectContract.View {

    /**
     * Item taken from the "data" extra; when it is null, initView loads no page and never makes
     * collect_linear visible.
     */
    private var model: TalkCivilizationModel.DataBean? = null

    private var presenter = CollectPresenter(this)

    /**
     * Local copy of the collect status, "0" meaning not collected; onCollectSuccess flips it
     * between "0" and "1", so the icon follows each toggle without reloading the item.
     */
    private var isCollect = ""


    /**
     * Put in front of the item's HTML so the page uses the device width and images are scaled down
     * to fit the screen.
     */
    val CSS_STYPE = "<head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1\" /><style>img{max-width:100% !important;}</style></head>"

    override fun init() {
        super.init()
        initHeader()
        initIntent()
        initView()
    }

    private fun initIntent() {
        // The cast is to a nullable type, so a missing extra leaves model null instead of throwing
        // here.
        model = intent.getSerializableExtra("data") as TalkCivilizationModel.DataBean?
    }

    private fun initView() {
        model?.let {
            //加载网页
            webView.loadDataWithBaseURL(
                Api.BASE_FILE_URL,
                 CSS_STYPE + it.content,
                "text/html",
                "utf-8",
                null
            )
            //收藏状态
            isCollect = it.collectionStatus
            // Only "0" shows the unfilled icon; any other status, for example "1", shows the
            // pressed one.
            if (it.collectionStatus == "0") {
                collect.setImageResource(R.mipmap.collect_normal_big)
            } else {

                collect.setImageResource(R.mipmap.collect_press_big)
            }

            //显示收藏icon
            collect_linear.setVisibility(View.VISIBLE)

        }

        /**
         * 收藏
         */

        collect.onClick {
            // Sends the id as a string with the fixed value "2"; the icon does not change here,
            // only after the presenter reports success.
            presenter.collect(model!!.id.toString() + "", "2")
        }
    }

    private fun initHeader() {
        headerTitle.text = intent.getStringExtra("title")
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            onBackPressed()
        }
    }

    override fun onCollectSuccess(resultList: String) {
        // Flips from the current local value rather than reading the reply, so "0" becomes "1"
        // with the pressed icon, and "1" becomes "0".
        if (isCollect == "0") {
            collect.setImageResource(R.mipmap.collect_press_big)
            isCollect = "1"
        } else {
            collect.setImageResource(R.mipmap.collect_normal_big)
            isCollect = "0"
        }
        //发送收藏变化事件
        EventBus.getDefault().post(TalkAboutEvent())
    }

    override fun onCollectError(error: String) {
        // The presenter's error text is shown as a short toast, and the collect state and icon
        // stay as they were.
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_talkcivilization_detail
    }
}
