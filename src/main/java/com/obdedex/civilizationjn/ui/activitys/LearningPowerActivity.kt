/*
 * Shows a web page, taken from the intent's "url" extra, under the header title from the "title"
 * extra, and measures how long the user stays on it. A Timer adds one to cnt each second. onPause
 * and onResume use cache to throw away the ticks that arrive while the screen is in the
 * background. In onDestroy the timer is stopped and the final count of seconds is sent through the
 * presenter.
 */
package com.obdedex.civilizationjn.ui.activitys

import android.util.Log

import com.tencent.smtt.sdk.WebSettings
import com.obdedex.civilizationjn.R
import com.obdedex.civilizationjn.base.BaseActivity
import com.obdedex.civilizationjn.mvp.contract.LearningPowerContract
import com.obdedex.civilizationjn.mvp.presenter.LearningPowerPresenter

import java.util.Timer
import java.util.TimerTask

import kotlinx.android.synthetic.main.activity_learning_power.*
import org.jetbrains.anko.sdk27.coroutines.onClick

class LearningPowerActivity : BaseActivity(),LearningPowerContract.View {

    private var timer: Timer ?= null
    private var timerTask:TimerTask ?= null
    var cnt = 0
    var cache = 0  // 暂停时的 cnt 缓存
    private var presenter = LearningPowerPresenter(this)
    private var url:String = ""
    override fun getLayoutResId(): Int {
        return R.layout.activity_learning_power
    }

    override fun init() {
        super.init()
        url = intent.getStringExtra("url")
        initHeader()
        initWebView()
        timer = Timer()
        // The increment is posted to the main thread, so cnt only changes on the same thread as
        // the lifecycle callbacks that read and reset it.
        timerTask = object : TimerTask() {
            override fun run() {
                // 每秒在主线程累加一次计数
                runOnUiThread {
                    cnt++
                }

            }
        }
        if (timerTask != null && timer != null) {
            // A delay of 0 and a period of 1000 ms give a first tick at once and then one per
            // second.
            timer!!.schedule(timerTask, 0, 1000)
        }
    }
    override fun onResume() {
        super.onResume()
        // The timer keeps ticking while paused, so restoring cache drops that time: paused at 30,
        // resumed ten seconds later with cnt at 40, cnt goes back to 30.
        cnt = cache
    }

    override fun onPause() {
        super.onPause()
        cache = cnt
    }
    private fun initWebView() {
        //支持内置缩放控件
        webView.settings.setBuiltInZoomControls(true)
        webView.settings.setSupportZoom(true)
        webView.loadUrl(url)
    }
    private fun initHeader() {
        back.setImageResource(R.mipmap.back_ceng)
        back.onClick {
            if (webView.canGoBack()){
                // Caching is turned off before going back, so the previous page is loaded again
                // rather than served from the cache.
                webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
                webView.goBack()
            }
            else{
                onBackPressed()
            }
        }
        headerTitle.text = intent.getStringExtra("title")
    }

    override fun onDestroy() {
        if (timerTask != null && timer != null) {
            if (!timerTask!!.cancel()) {
                timerTask!!.cancel()
            }
            timer!!.cancel()
        }
        // Sent after the timer is cancelled, so the reported number of seconds no longer changes.
        presenter.learningTime(cnt.toString())
        Log.e("time",cnt.toString())
        super.onDestroy()
    }

    override fun onLearningTimeSuccess(resultList: String) {

    }

    override fun onLearningTimeError(error: String) {

    }

}
