/*
 * Checks behaviour shared across screens: the share popup, the picture grid of the posting screen,
 * rebinding a feed row to another video post, and video preview and playback. Posts are read from
 * the community endpoint and parsed with Gson as the community list does, then opened in
 * RecommendDetailActivity through the "data" extra. The picture grid is checked through the
 * activity's private mImgs list read by reflection, whose last element is the add tile's string.
 * Test files are written to the cache directory with content derived from their names, so files of
 * different names differ.
 */
package com.obdedex.civilizationjn

import android.content.Intent
import android.os.Looper
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import cn.jzvd.Jzvd
import cn.jzvd.JzvdStd
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.sina.weibo.SinaWeibo
import cn.sharesdk.tencent.qq.QQ
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.google.gson.Gson
import com.obdedex.civilizationjn.mvp.model.CommunithModel
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.ui.activitys.PostMessageActivity
import com.obdedex.civilizationjn.ui.activitys.RecommendDetailActivity
import com.obdedex.civilizationjn.widget.RecommendItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** Section X of jobs.md: sharing, picking and viewing media (uploads: the publish jobs; HTML: the screens that show it). */
@RunWith(RobolectricTestRunner::class)
class CrossJobsTest : AppTest() {

    /** Every post as the community list (RecommendPresenter) reads it. */
    private fun posts(): List<CommunithModel.DataBean> =
            Gson().fromJson(api("community/getCommunityArticle.do"), CommunithModel::class.java).data

    /**
     * The post is passed whole as the "data" extra, as the community list does.
     */
    private fun detail(post: CommunithModel.DataBean) =
            start(RecommendDetailActivity::class.java, Intent(app, RecommendDetailActivity::class.java).putExtra("data", post)).get()

    /**
     * Byte i is i*7 plus the name's hash, cut to a byte, so files of different names get different
     * content.
     */
    private fun file(name: String, size: Int) = File(app.cacheDir, name).apply { writeBytes(ByteArray(size) { (it * 7 + name.hashCode()).toByte() }) }

    /**
     * Reflection ties the test to the private field name mImgs and its List<String> type.
     */
    @Suppress("UNCHECKED_CAST")
    private fun pictures(a: PostMessageActivity) =
            PostMessageActivity::class.java.getDeclaredField("mImgs").apply { isAccessible = true }.get(a) as List<String>

    @Test
    fun sharePopSharesThePostToEachPlatformAndClosesWithoutSharing() {
        val a = detail(posts().first { it.id == "1" })
        val platforms = listOf(R.id.ll_weibo to SinaWeibo.NAME, R.id.ll_wechat to Wechat.NAME,
                R.id.ll_moments to WechatMoments.NAME, R.id.ll_qq to QQ.NAME)
        for ((button, name) in platforms) {
            // Every listener is cleared before each round, so after the tap exactly one platform,
            // the one tapped, has a listener.
            platforms.forEach { ShareSDK.getPlatform(it.second).platformActionListener = null }
            // The toast count is taken before the tap, so the wait below is for a new toast.
            val toasts = shadowOf(app).shownToasts.size
            a.findViewById<View>(R.id.shareLinear).performClick()
            val pop = shadowOf(app).latestPopupWindow
            assertTrue(pop.isShowing)
            pop.contentView.findViewById<View>(button).performClick()
            // Tapping a platform closes the popup.
            assertFalse(pop.isShowing)
            assertEquals(listOf(name), platforms.map { it.second }.filter { ShareSDK.getPlatform(it).platformActionListener != null })
            waitFor { shadowOf(app).shownToasts.size > toasts }
            // Each platform's share ends with the toast "分享成功".
            assertEquals("分享成功", ShadowToast.getTextOfLatestToast())
        }
        val toasts = shadowOf(app).shownToasts.size
        a.findViewById<View>(R.id.shareLinear).performClick()
        val pop = shadowOf(app).latestPopupWindow
        pop.contentView.findViewById<View>(R.id.iv_delete).performClick()
        // Idling the main looper runs any delayed dismissal before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(pop.isShowing)
        // Closing with iv_delete shares nothing, so no new toast appears.
        assertEquals(toasts, shadowOf(app).shownToasts.size)
    }

    @Test
    fun pickedImagesAreReorderedAndRemoved() {
        // "type" 2 opens the posting screen for pictures.
        val a = start(PostMessageActivity::class.java, Intent(app, PostMessageActivity::class.java).putExtra("type", 2)).get()
        val grid = a.findViewById<RecyclerView>(R.id.recycleView)
        val add = a.getString(R.string.cp_open_review_add)
        // With nothing picked, position 0 is the add tile.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val one = file("one.png", 3000); val two = file("two.png", 4000); val three = file("three.png", 5000)
        pick(a, "image/*", one, two, three)
        // Picked paths are appended in pick order, ahead of the add tile.
        assertEquals(listOf(one.path, two.path, three.path, add), pictures(a))

        shadowOf(Looper.getMainLooper()).idle()
        // Deleting position 1 removes two.png and leaves the others in order.
        grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.select_img_delete).performClick()
        assertEquals(listOf(one.path, three.path, add), pictures(a))

        // A long press starts the drag; moving past the next tile swaps the two (the first move only takes the touch from the tile).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val from = grid.findViewHolderForAdapterPosition(0)!!.itemView
        val to = grid.findViewHolderForAdapterPosition(1)!!.itemView
        // x2 is from's centre moved by the distance between the two tiles plus 10 px, just past
        // the centre of the next tile.
        val x = from.left + from.width / 2f; val y = from.top + from.height / 2f; val x2 = x + to.left - from.left + 10
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        from.performLongClick()
        for (t in 10L..20L step 10) grid.dispatchTouchEvent(MotionEvent.obtain(0, t, MotionEvent.ACTION_MOVE, x2, y, 0))
        grid.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x2, y, 0))
        // one and three swapped; the add tile stays last.
        assertEquals(listOf(three.path, one.path, add), pictures(a))
    }

    @Test
    fun aRowReboundToAnotherVideoPostShowsItsCover() {
        // Both posts are turned into video posts in memory only; the clip names come from their
        // ids.
        val (first, second) = posts().take(2).onEach { it.type = "video"; it.video = Api.VIDEO + it.id + "_clip.mp4" }
        val row = RecommendItemView(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        row.bindView(first)
        // Tapping the first post's cover starts its video and takes the cover away.
        row.findViewById<View>(R.id.framelayout).performClick()
        row.bindView(second)
        // Rebound to the second post, the row shows the cover again instead of keeping the first
        // post's state.
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.framelayout).visibility)
    }

    @Test
    fun pickedVideoIsPreviewedAndAPostsVideoPlayed() {
        logIn(U1)
        // "type" 3 opens the posting screen for a video, here logged in as U1.
        val a = start(PostMessageActivity::class.java, Intent(app, PostMessageActivity::class.java).putExtra("type", 3)).get()
        a.findViewById<View>(R.id.video).performClick()
        val clip = file("clip.mp4", 20000)
        pick(a, "video/*", clip)
        // After a video is picked, its preview frame is shown.
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.video_fram).visibility)
        a.findViewById<View>(R.id.video_fram).performClick()
        // Tapping the preview opens a dialog, dismissed so it does not count as the latest dialog
        // later.
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        // a video post (its upload is the community's publish job)
        val title = "视频帖" + System.nanoTime()
        // The post is created directly through the API, so only playback is tested here.
        api("community/releaseCommunityArticle.do", """{"type":"video","title":"$title","description":"d","categoryId":"1","video":"${Api.VIDEO}1_clip.mp4"}""")
        val post = posts().first { it.title == title }
        val d = detail(post)
        val player = d.findViewById<JzvdStd>(R.id.video_player)
        // The player's URL is BASE_FILE_URL followed by the post's video path as the list returns
        // it.
        assertEquals(Api.BASE_FILE_URL + post.video, player.jzDataSource.currentUrl.toString())
        d.findViewById<View>(R.id.framelayout).performClick()
        assertEquals(View.GONE, d.findViewById<View>(R.id.framelayout).visibility)
        // Tapping the cover hides it and puts the player into STATE_PREPARING.
        assertEquals(Jzvd.STATE_PREPARING, player.state)
    }
}
