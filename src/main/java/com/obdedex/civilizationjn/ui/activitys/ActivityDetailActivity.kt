/*
 * Shows one volunteer activity handed over in the intent: a header with back and share buttons,
 * the start time, the address and the activity's HTML content in a WebView. init runs initHeader,
 * initIntent, then initView. The click handlers read model only when tapped, so they see the value
 * initIntent stored. Type 1 shows the tab row and the sign-in and sign-out buttons; type 2 hides
 * them.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.view.View

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.ui.pop.SharePop
import com.obdedex.civilizationjn.utils.DialogUtil
import com.obdedex.civilizationjn.utils.ShareManager
import com.obdedex.civilizationjn.utils.TimeUtil1

import kotlinx.android.synthetic.main.activity_actdetail.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class ActivityDetailActivity : BaseActivity() {

    private var type: Int = 0
    private var model: VolunteerActivityModel.DataBean? = null

    override fun getLayoutResId() = R.layout.activity_actdetail

    override fun init() {
        super.init()
        initHeader()
        initIntent()
        initView()
    }

    private fun initIntent() {
        // A missing "type" extra gives 1, which shows the sign buttons; values other than 1 or 2
        // leave the layout's own visibility.
        type = intent.getIntExtra("type", 1)
        model = intent.getSerializableExtra("data") as VolunteerActivityModel.DataBean?
    }

    private fun initView() {
        when (type) {
            1 -> {
                tab_linear.visibility = View.VISIBLE
                signIn.visibility = View.VISIBLE
                signLeave.visibility = View.VISIBLE
            }
            2 -> {
                tab_linear.visibility = View.GONE
                signIn.visibility = View.GONE
                signLeave.visibility = View.GONE
            }
        }
        model?.let {
            val sTime = TimeUtil1.formatTime(it.beginTime,"yyyy.MM.dd HH:mm")
            time.text = "活动开始时间：${sTime}"
            address.text = "活动地址：${it.address}"
            val content = it.content
            // Wraps the content in a whole HTML page with Api.head so its head markup applies, and
            // loads it with an empty base URL.
            val res = "<html>${Api.head}<body>$content</body></html>"
            webView.loadDataWithBaseURL("", res, "text/html", "utf-8", null)
        }
        signIn.onClick {
            // The QR payload is the prefix plus the id, so id 42 gives "checkIn_42".
            DialogUtil.showQrCodeDialog(this@ActivityDetailActivity, "扫描此二维码完成签到", "checkIn_" + model!!.id)
        }

        signLeave.onClick {
            DialogUtil.showQrCodeDialog(this@ActivityDetailActivity, "扫描此二维码完成签退", "checkOut_" + model!!.id)
        }

    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick { onBackPressed() }
        headerTitle.text = "活动详情"
        right.visibility = View.VISIBLE
        right.setImageResource(R.mipmap.share_image)
        right.onClick {
            val mShareEntity = ShareManager.ShareEntity()
            mShareEntity.title = model!!.title
            mShareEntity.content = model!!.description
            // The shared link is SHARE_ACTIVITY_URL followed directly by the activity id.
            mShareEntity.shareUrl = Api.SHARE_ACTIVITY_URL + model!!.id
            SharePop(this@ActivityDetailActivity).setShareEntity_2(mShareEntity).show()
        }
    }

}
