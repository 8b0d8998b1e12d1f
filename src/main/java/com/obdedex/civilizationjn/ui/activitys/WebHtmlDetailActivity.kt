/*
 * Shows the HTML fragment from the Intent extra data in a WebView, under a title and back button
 * taken from the Intent.
 */
package com.obdedex.civilizationjn.ui.activitys

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.net.Api

import kotlinx.android.synthetic.main.activity_web_html_detail.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class WebHtmlDetailActivity : BaseActivity() {
    override fun getLayoutResId(): Int = R.layout.activity_web_html_detail

    override fun init() {
        super.init()
        initHeader()
        initView()
    }

    private fun initView() {
        val data = intent.getStringExtra("data")
        // The fragment becomes the body of a whole page, with Api.head ahead of it and no base
        // URL. A missing extra is concatenated as the text null.
        webView.loadDataWithBaseURL("", "<html>" + Api.head + "<body>" + data + "</body></html>", "text/html", "utf-8", null)
    }

    private fun initHeader() {
        headerTitle.text = intent.getStringExtra("title")
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            onBackPressed()
        }
    }
}
