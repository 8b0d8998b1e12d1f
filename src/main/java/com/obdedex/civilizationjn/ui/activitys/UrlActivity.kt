/*
 * Shows a web page inside a WebView, taking the URL and the header title from the launching
 * intent's "url" and "title" extras. Four specific titles turn on zoom before the page loads. The
 * back key first steps back through the page history and only leaves the activity when there is
 * none; the WebView is destroyed along with the activity.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.view.KeyEvent
import com.tencent.smtt.sdk.WebSettings
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseActivity
import kotlinx.android.synthetic.main.activity_learning_power.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class UrlActivity : BaseActivity() {
    private var url: String = ""

    override fun init() {
        super.init()
        url = intent.getStringExtra("url")
        initHeader()
        initWebView()
    }

    private fun initWebView() {
        if ("科技科普" == intent.getStringExtra("title") ||
                "江宁医院" == intent.getStringExtra("title") ||
                "江宁中医院" == intent.getStringExtra("title") ||
                "政务服务" == intent.getStringExtra("title")) {
            val settings = webView.settings
            // Zoom is enabled only for these titles; any other title loads with the WebView's
            // default zoom settings.
            settings.builtInZoomControls = true
            webView.settings.setSupportZoom(true)
        }
        webView.loadUrl(url)
    }

    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            onBackPressed()
        }
        headerTitle.text = intent.getStringExtra("title")
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                // Switches to no-cache before stepping back so the earlier page is fetched again,
                // and the setting stays for later loads.
                webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                webView.goBack()
            } else {
                onBackPressed()
            }
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        // Destroyed before super.onDestroy so the WebView is released while the activity is still
        // being torn down.
        webView.destroy()
        super.onDestroy()
    }

    override fun getLayoutResId(): Int = R.layout.activity_learning_power
}
