/*
 * Shows one web page by loading a hard-coded address into the layout's webView when init runs. No
 * other WebView settings are made here.
 */
package com.obdedex.civilizationjn.ui.fragments

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_goodsamaritan_online.*

class GoodSamaritanOnlineFragment: BaseFragment() {
  override fun getlayoutResId(): Int {
    return R.layout.fragment_goodsamaritan_online
  }
  override fun init() {
    super.init()
    initView()
  }

  private fun initView() {
    webView.loadUrl("http://zt.longhoo.net/html/jnniceperson2018/?from=singlemessage")
  }

}
