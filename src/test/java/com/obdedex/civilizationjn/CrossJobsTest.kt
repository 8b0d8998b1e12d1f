package com.obdedex.civilizationjn

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.google.gson.Gson
import com.obdedex.civilizationjn.mvp.model.CommunithModel
import com.obdedex.civilizationjn.mvp.model.NotifyModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.ui.activitys.LaunchActivity
import com.obdedex.civilizationjn.ui.activitys.LearningPowerActivity
import com.obdedex.civilizationjn.ui.activitys.MainActivity
import com.obdedex.civilizationjn.ui.activitys.PostMessageActivity
import com.obdedex.civilizationjn.ui.activitys.RecommendDetailActivity
import com.obdedex.civilizationjn.ui.activitys.WebHtmlDetailActivity
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Section X of jobs.md: sharing, picking, viewing, uploading media and showing HTML. */
@RunWith(RobolectricTestRunner::class)
class CrossJobsTest : AppTest() {

    private val base get() = System.getProperty("civilizationjn.server")!!
    private val http = OkHttpClient()

    private fun post(url: String) = http.newCall(Request.Builder().url(url)
            .post(RequestBody.create(MediaType.parse("application/json"), "{}")).build()).execute().body()!!.string()

    private fun get(path: String): ByteArray? = http.newCall(Request.Builder().url(base + path).build()).execute().use {
        if (it.isSuccessful) it.body()!!.bytes() else null
    }

    /** Every post as the community list (RecommendPresenter) reads it. */
    private fun posts(): List<CommunithModel.DataBean> {
        return Gson().fromJson(post(Api.GET_COMMUNITY_ARTICLE), CommunithModel::class.java).data
    }

    private fun detail(post: CommunithModel.DataBean) =
            start(RecommendDetailActivity::class.java, Intent(app, RecommendDetailActivity::class.java).putExtra("data", post)).get()

    /** Logs in as the launch screen does with what the login screen saved. */
    private fun login() {
        app.getSharedPreferences("civilizationjn_preferences", Context.MODE_PRIVATE).edit()
                .putString("username", "13800000001").putString("password", "e10adc3949ba59abbe56e057f20f883e").commit()
        val launch = start(LaunchActivity::class.java).get()
        waitFor { shadowOf(launch).nextStartedActivity }
    }

    private fun file(name: String, size: Int) = File(app.cacheDir, name).apply { writeBytes(ByteArray(size) { (it * 7 + name.hashCode()).toByte() }) }

    /** Answers the picker that the screen started, as the system picker would, with file: Uris. */
    private fun pick(a: Activity, type: String, vararg files: File) {
        val request = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        assertEquals(type, request.intent.type)
        val answer = Intent().setData(Uri.fromFile(files[0]))
        if (files.size > 1) answer.clipData = ClipData.newRawUri("", Uri.fromFile(files[0])).apply {
            files.drop(1).forEach { addItem(ClipData.Item(Uri.fromFile(it))) }
        }
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, answer)
    }

    /** Fills in the post's form and publishes it; waits for the app's "发布成功". */
    private fun publish(a: PostMessageActivity, title: String) {
        val d = com.lzy.okhttputils.OkHttpUtils.getInstance().okHttpClient.dispatcher()
        waitFor { d.runningCallsCount() + d.queuedCallsCount() == 0 }
        shadowOf(Looper.getMainLooper()).idle()
        a.findViewById<View>(R.id.messageType).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        a.findViewById<EditText>(R.id.title_message).setText(title)
        a.findViewById<EditText>(R.id.content).setText("$title 的内容")
        a.findViewById<View>(R.id.right).performClick()
        waitFor { shownTexts().contains("发布成功") }
    }

    private fun shownTexts() = ShadowDialog.getShownDialogs().mapNotNull { it.findViewById<TextView>(R.id.detail)?.text?.toString() }

    @Suppress("UNCHECKED_CAST")
    private fun pictures(a: PostMessageActivity) =
            PostMessageActivity::class.java.getDeclaredField("mImgs").apply { isAccessible = true }.get(a) as List<String>

    @Test
    fun sharePopSharesThePostToEachPlatformAndClosesWithoutSharing() {
        val a = detail(posts().first { it.id == "1" })
        val platforms = listOf(R.id.ll_weibo to SinaWeibo.NAME, R.id.ll_wechat to Wechat.NAME,
                R.id.ll_moments to WechatMoments.NAME, R.id.ll_qq to QQ.NAME)
        for ((button, name) in platforms) {
            platforms.forEach { ShareSDK.getPlatform(it.second).platformActionListener = null }
            val toasts = shadowOf(app).shownToasts.size
            a.findViewById<View>(R.id.shareLinear).performClick()
            val pop = shadowOf(app).latestPopupWindow
            assertTrue(pop.isShowing)
            pop.contentView.findViewById<View>(button).performClick()
            assertFalse(pop.isShowing)
            assertEquals(listOf(name), platforms.map { it.second }.filter { ShareSDK.getPlatform(it).platformActionListener != null })
            waitFor { shadowOf(app).shownToasts.size > toasts }
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast())
        }
        val toasts = shadowOf(app).shownToasts.size
        a.findViewById<View>(R.id.shareLinear).performClick()
        val pop = shadowOf(app).latestPopupWindow
        pop.contentView.findViewById<View>(R.id.iv_delete).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(pop.isShowing)
        assertEquals(toasts, shadowOf(app).shownToasts.size)
    }

    @Test
    fun pickedImagesAreReorderedRemovedUploadedAndServedBack() {
        login()
        val a = start(PostMessageActivity::class.java, Intent(app, PostMessageActivity::class.java).putExtra("type", 2)).get()
        val grid = a.findViewById<RecyclerView>(R.id.recycleView)
        val add = a.getString(R.string.cp_open_review_add)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val one = file("one.png", 3000); val two = file("two.png", 4000); val three = file("three.png", 5000)
        pick(a, "image/*", one, two, three)
        assertEquals(listOf(one.path, two.path, three.path, add), pictures(a))

        shadowOf(Looper.getMainLooper()).idle()
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.select_img_delete).performClick()
        assertEquals(listOf(one.path, three.path, add), pictures(a))

        // A long press starts the drag; moving past the next tile swaps the two (the first move only takes the touch from the tile).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val from = grid.findViewHolderForAdapterPosition(0)!!.itemView
        val to = grid.findViewHolderForAdapterPosition(1)!!.itemView
        val x = from.left + from.width / 2f; val y = from.top + from.height / 2f; val x2 = x + to.left - from.left + 10
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        from.performLongClick()
        for (t in 10L..20L step 10) grid.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_MOVE, x2, y, 0))
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x2, y, 0))
        assertEquals(listOf(three.path, one.path, add), pictures(a))

        val title = "图片帖" + System.nanoTime()
        publish(a, title)
        val post = posts().first { it.title == title }
        val names = post.picture.split(",")
        assertEquals(2, names.size)
        assertTrue(names.all { it.startsWith(Api.IMAGE + "1_") })
        assertEquals(setOf(one.readBytes().toList(), three.readBytes().toList()), names.map { get(it)!!.toList() }.toSet())
    }

    @Test
    fun pickedVideoIsPreviewedUploadedPostedAndPlayed() {
        login()
        val a = start(PostMessageActivity::class.java, Intent(app, PostMessageActivity::class.java).putExtra("type", 3)).get()
        a.findViewById<View>(R.id.video).performClick()
        val clip = file("clip.mp4", 20000)
        pick(a, "video/*", clip)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.video_fram).visibility)
        a.findViewById<View>(R.id.video_fram).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        val title = "视频帖" + System.nanoTime()
        publish(a, title)
        val post = posts().first { it.title == title }
        assertEquals("video", post.type)
        assertTrue(post.video.startsWith(Api.VIDEO + "1_"))
        assertArrayEquals(clip.readBytes(), get(post.video))

        val d = detail(post)
        val player = d.findViewById<JzvdStd>(R.id.video_player)
        assertEquals(Api.BASE_FILE_URL + post.video, player.jzDataSource.currentUrl.toString())
        d.findViewById<View>(R.id.framelayout).performClick()
        assertEquals(View.GONE, d.findViewById<View>(R.id.framelayout).visibility)
        assertEquals(Jzvd.STATE_PREPARING, player.state)
    }

    @Test
    fun tappedImageOpensTheZoomViewerOnIt() {
        val a = detail(posts().first { it.id == "1" })
        shadowOf(Looper.getMainLooper()).idle()
        val images = a.findViewById<RecyclerView>(R.id.image_recycle_view)
        assertEquals(2, images.adapter!!.itemCount)
        images.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val zoom: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(zoom.isShowing)
        val pager = find(zoom.window!!.decorView, ViewPager::class.java)!!
        assertEquals(2, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
    }

    @Test
    fun htmlContentAndPagesShowInTheWebViews() {
        val main = start(MainActivity::class.java).get()
        val notices = waitFor { main.findViewById<RecyclerView>(R.id.recycle_view_notify).takeIf { it.adapter!!.itemCount > 0 } }
        shadowOf(Looper.getMainLooper()).idle()
        notices.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val html = startedBy(main).get() as WebHtmlDetailActivity
        val loaded = shadowOf(html.findViewById<WebView>(R.id.webView)).lastLoadDataWithBaseURL
        val notice = Gson().fromJson(post(Api.GET_NOTICE), NotifyModel::class.java).data
                .first { it.title == html.findViewById<TextView>(R.id.headerTitle).text.toString() }
        assertEquals("<html>" + Api.head + "<body>" + notice.content + "</body></html>", loaded.data)
        assertEquals("text/html", loaded.mimeType)

        main.findViewById<View>(R.id.home_tab3).performClick()
        val page = startedBy(main).get() as LearningPowerActivity
        assertEquals("https://www.xuexi.cn/", shadowOf(find(page.window.decorView, WebView::class.java)).lastLoadedUrl)
    }
}
