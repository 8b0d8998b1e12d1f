package com.obdedex.civilizationjn.ui.fragments

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout

/**
 * Shows the page at the "url_key" argument in a web view. Links open in the same view.
 */
class AgentWebFragment : Fragment() {

    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val context = inflater.context
        val layout = FrameLayout(context)
        val web = WebView(context)
        web.settings.javaScriptEnabled = true
        web.webViewClient = WebViewClient()
        layout.addView(web, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        webView = web
        arguments?.getString(URL_KEY)?.let { web.loadUrl(it) }
        return layout
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun onPause() {
        webView?.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    companion object {
        const val URL_KEY = "url_key"

        /**
         * The fragment keeps this very bundle as its arguments, so the url may be put in after
         * this call, as long as it is before the fragment's view is created.
         */
        @JvmStatic
        fun getInstance(bundle: Bundle): AgentWebFragment {
            val fragment = AgentWebFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
