/*
 * Shows one volunteer activity passed in the launch intent under "data": its start time, address
 * and HTML content in a web view. init sets up the header, then reads the intent, then fills the
 * views; the header's share button reads the model only when tapped, so it uses the value set by
 * initIntent.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.view.View

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.ui.pop.SharePop
import com.obdedex.civilizationjn.utils.ShareManager
import com.obdedex.civilizationjn.utils.TimeUtil1

import kotlinx.android.synthetic.main.activity_sj_actdetail.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class SJActivityDetailActivity : BaseActivity(){
    private var model: VolunteerActivityModel.DataBean?=null
    private var type = 0
    override fun getLayoutResId(): Int {
        return R.layout.activity_sj_actdetail
    }

    override fun init() {
        super.init()
        initHeader()
        initIntent()
        initView()
    }

    private fun initIntent() {
        // The cast targets a nullable type, so a missing extra leaves model null.
        model=intent.getSerializableExtra("data")as VolunteerActivityModel.DataBean?
    }

    private fun initView() {
        // With no model, the time, address and web view keep their layout defaults.
        model?.let {  model->
            time.text = "活动开始时间：" + TimeUtil1.formatTime(model.beginTime, "yyyy.MM.dd HH:mm")
            address.text = "活动地址：" + model.address
            val content=model.content
            // Content is wrapped in a full HTML page with Api.head ahead of the body and loaded
            // with an empty base URL.
            webView.loadDataWithBaseURL("", "<html>" + Api.head + "<body>"+content+"</body></html>", "text/html", "utf-8", null)
        }



    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick { onBackPressed() }
        headerTitle.text="活动详情"
        right.visibility=View.VISIBLE
        right.setImageResource(R.mipmap.share_image)
        right.onClick {
            val entity = ShareManager.ShareEntity()
            entity.title = model!!.title
            entity.content = model!!.description
            // The share link is the activity id appended to Api.SHARE_ACTIVITY_URL.
            entity .shareUrl = Api.SHARE_ACTIVITY_URL + model!!.id
            SharePop(this@SJActivityDetailActivity)
                    .setShareEntity_2(entity).show()
        }

    }
}
