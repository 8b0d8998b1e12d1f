/*
 * Shows a web page inside this screen, with the title from the intent in the header. `init` reads
 * the "url" extra first, because `initWebView` needs it when it puts the fragment into
 * `container_framelayout` with that url stored under "url_key".
 */
package com.obdedex.civilizationjn.ui.activitys

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.widget.ImageView

import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.ui.fragments.AgentWebFragment

import kotlinx.android.synthetic.main.activity_image_detail.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class ImageDetailActivity: BaseActivity() {
    private var url:String=""
    private var mFragmentManager: FragmentManager?=null
    override fun init() {
        super.init()
        // Must run before `initWebView`; `url` is a non-null String, so the intent must carry a
        // "url" extra.
        url= intent.getStringExtra("url")
        initHeader()
        initWebView()
    }
    private fun initWebView(){
        mFragmentManager=supportFragmentManager
        // The transaction adds the fragment into `container_framelayout` and commits it.
        val ft=mFragmentManager!!.beginTransaction()
        val bundle=Bundle()
        ft.add(R.id.container_framelayout,AgentWebFragment.getInstance(bundle))
        bundle.putString("url_key", url)
        ft.commit()
    }
    private fun initHeader(){
        findViewById<ImageView>(R.id.back).setImageResource(R.mipmap.back_ceng)
        back.onClick {
            onBackPressed()
        }
        // Uses the "title" extra as it is; nothing here supplies a default.
        headerTitle.text=intent.getStringExtra("title")
    }
    override fun getLayoutResId(): Int {
        return R.layout.activity_image_detail
    }
}
