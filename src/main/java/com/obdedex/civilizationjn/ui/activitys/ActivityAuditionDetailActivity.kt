/*
 * Shows one audition item's HTML content in an X5 web view and lets the user toggle a like on it.
 * init calls initHeader, initIntent and initView in that order, and initView needs the model that
 * initIntent reads from the "data" extra. The like state lives in islike, where "0" means not
 * liked. It flips only when the presenter reports success, and that success also posts
 * ActivityAudionRefush on EventBus so subscribers can refresh.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.ActivityAuditionGiveLikeContract
import com.obdedex.civilizationjn.mvp.model.ActivityAuditionModel
import com.obdedex.civilizationjn.mvp.presenter.ActivityAuditionGiveLikePresenter
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.event.ActivityAudionRefush
import com.obdedex.civilizationjn.view.x5webview.X5WebView

import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onClick

class ActivityAuditionDetailActivity : BaseActivity(), ActivityAuditionGiveLikeContract.View {

    private var model: ActivityAuditionModel.DataBean? = null
    private var presenter = ActivityAuditionGiveLikePresenter(this)
    private var islike: String = ""
    override fun getLayoutResId(): Int {
        return R.layout.activity_actaudition_detail
    }

    override fun init() {
        super.init()
        initHeader()
        // initIntent must run before initView, or model is still null and no content or like icon
        // is shown.
        initIntent()
        initView()
    }

    private fun initIntent() {
        // A missing extra yields null, and then initView skips the content and the initial icon.
        model = intent.getSerializableExtra("data") as ActivityAuditionModel.DataBean?
    }

    private fun initView() {
        if (model != null) {
            val webView = findViewById<X5WebView>(R.id.webView)
            // The item's HTML is wrapped in a body after Api.head and loaded with an empty base
            // URL.
            val data = Api.head + "<body>" + model!!.content + "</body>"
            webView.loadDataWithBaseURL("", "<html>" + data + "</html>", "text/html", "utf-8", null)

            islike = model!!.likeStatus
            // Only "0" shows the normal icon; any other status shows the pressed one.
            if (islike=="0") {
                find<ImageView>(R.id.like).setImageResource(R.mipmap.big_like_normal)
            } else {
                find<ImageView>(R.id.like).setImageResource(R.mipmap.big_like_press)
            }
        }

        val like = findViewById<ImageView>(R.id.like)
        like.onClick {
            // The same likeCount call is made whatever islike holds; with a null model a click
            // does nothing.
            model?.let { presenter.likeCount((it.getId()).toString() + "") }
        }
    }

    override fun onLikeCountSuccess(resultList: String) {
        EventBus.getDefault().post(ActivityAudionRefush())
        // Flips the state: "0" becomes the pressed icon and "1", and anything else becomes the
        // normal icon and "0".
        if (islike=="0") {
            find<ImageView>(R.id.like).setImageResource(R.mipmap.big_like_press)
            islike="1"
        } else {
            find<ImageView>(R.id.like).setImageResource(R.mipmap.big_like_normal)
            islike="0"

        }
    }

    override fun onLikeCountError(error: String) {
        // On error, islike and the icon stay unchanged, and only a short toast is shown.
        val toast = Toast.makeText(this, error, Toast.LENGTH_SHORT)
        toast.show()
    }

    private fun initHeader() {
        val headerTitle = findViewById<TextView>(R.id.headerTitle)
        headerTitle.text = intent.getStringExtra("title")
        val back = find<ImageView>(R.id.back)
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            onBackPressed()
        }
    }
}
