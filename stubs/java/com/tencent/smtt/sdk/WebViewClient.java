// Stand-in for the Tencent X5 WebViewClient: decides, for the platform WebView, whether a link leaves the view (default: it loads in place).
package com.tencent.smtt.sdk;

public class WebViewClient {
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
