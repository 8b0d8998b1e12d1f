package com.obdedex.civilizationjn.ui.activitys

import android.graphics.Bitmap
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.TextView
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseActivity
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * 志愿者申请
 */
class VolunteerApplicationActivity : BaseActivity() {



    /**
     * The lookup waits until first use, so the layout holding webView must already be set when
     * setWebView or loadUrl first touches it.
     */
    private val mWebView by lazy {
        findViewById<WebView>(R.id.webView)
    }

    /**
     * Held as a lambda so calling setWebView() applies JavaScript and both clients in one step; it
     * must run before any page loads.
     */
    private val setWebView = {
        mWebView.settings.javaScriptEnabled = true
        mWebView.webViewClient = MyWebViewClient()
        mWebView.webChromeClient = WebChromeClient()
        Unit
    }


    override fun init() {
        super.init()
        initHeader()
        initView()

    }

    private fun initView() {


        // Settings go on before loadUrl, otherwise the first page would load without JavaScript or
        // the custom client.
        setWebView()

        mWebView.loadUrl("http://volunteer.example/html/apply.html")

    }

    /**
     * Both callbacks defer to the default client, whose presence keeps link navigation inside this
     * WebView.
     */
    private inner class MyWebViewClient() : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }
    }


    private fun initHeader() {
        findViewById<ImageView>(R.id.back).setImageResource(R.mipmap.back_ceng)
        // Tapping the back icon acts like the system back button.
        findViewById<ImageView>(R.id.back).onClick {
            onBackPressed()
        }
        findViewById<TextView>(R.id.headerTitle).text = "志愿者申请"
    }

    /**
     * The WebView is destroyed when the activity ends, releasing its resources.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mWebView != null) {
            mWebView.destroy()

        }
    }

    override fun getLayoutResId() = R.layout.activity_volunteer_apply
}
