/*
 * Starts screens one by one from their own entry points: activities through start, fragments
 * through host, which adds them to a bare AppCompatActivity. Most tests compare a header text and
 * a list's row count with the server or local data, then follow one interaction into the screen it
 * opens. pullAndPush checks that a pull to refresh and a push at the list's end leave the row
 * count unchanged. HealthMapActivity's private addCustomMarker is called by reflection, so its
 * name and parameter types are part of what the test depends on.
 */
package com.obdedex.civilizationjn

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.obdedex.civilizationjn.mvp.model.GeneralModel
import com.obdedex.civilizationjn.mvp.model.LocationModel
import com.obdedex.civilizationjn.ui.activitys.*
import com.obdedex.civilizationjn.ui.fragments.*
import com.obdedex.civilizationjn.utils.DataUtil
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The screens no button opens (jobs.md H1 to H12, U14), each from its own start: the activities as the manifest
 * registers them, the fragments that nothing creates added to a host activity's FragmentManager.
 */
@RunWith(RobolectricTestRunner::class)
class HiddenScreensJobsTest : AppTest() {

    // ---- helpers ----

    private fun <A : Activity> screen(cls: Class<A>, intent: Intent? = null): A = start(cls, intent).get()

    /** A fragment that nothing creates, added to a plain host activity; its view. */
    private fun host(f: Fragment): View {
        // A bare AppCompatActivity with no layout of its own; the fragment fills
        // android.R.id.content.
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment before returning, so its view can be read at once.
        a.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        return until { f.view }
    }

    /** The screen's list of [rows]: a pull down and a push up at its end leave it as it is, the app's listeners only closing the spinners. */
    private fun pullAndPush(root: View, rows: Int) {
        val layout = root.findViewById<View>(R.id.refreshLayout)
        val rv = root.findViewById<RecyclerView>(R.id.recycle_view)
        // The list has to show all its rows before the gestures.
        count(rv, rows)
        // A drag down of 600 px on the refresh layout starts the pull.
        drag(layout, 600f)
        // Scrolls to the last row and repeats until the list cannot scroll further down, so the
        // push lands at the end.
        until { rv.scrollToPosition(rows - 1); !rv.canScrollVertically(1) }
        drag(layout, -600f)
        // Two seconds of main-looper time let any delayed spinner closing run before the count is
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals(rows, rv.adapter!!.itemCount)
    }

    // ---- H1 health map ----

    @Test
    fun healthMapShowsItsTitleAndAMapWithoutItsMarkerThatATapLeavesAsItIs() {
        val a = screen(HealthMapActivity::class.java)
        assertEquals("健康地图", a.text(R.id.headerTitle))
        // the app's one marker waits for its icon, which is on an outside host and never arrives here
        val mapView = a.findViewById<MapView>(R.id.map)
        // No child views: the map shows no marker view.
        assertEquals(0, mapView.childCount)
        // no marker tapped yet: the app's map tap has no info window to close and leaves the map as it is
        val t = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 1f, 1f, 0))
        assertEquals(0, mapView.childCount)
    }

    @Test
    fun healthMapMarkerWhoseIconComesWithAThumbnailIsAddedOnce() {
        val a = screen(HealthMapActivity::class.java)
        // A 400 by 400 PNG in the cache directory stands for the marker's icon file.
        val png = File(app.cacheDir, "mark.png").apply { outputStream().use { Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        // The LocationModel's last argument is the PNG's path, so the icon loads from a local
        // file.
        HealthMapActivity::class.java.getDeclaredMethod("addCustomMarker", LatLng::class.java, LocationModel::class.java).apply { isAccessible = true }
                .invoke(a, LatLng(31.98, 118.87), LocationModel("t", "d", "", png.path))
        val mapView = a.findViewById<MapView>(R.id.map)
        // Waits until the marker adds its first child view to the map.
        until { mapView.childCount > 0 }
        val end = System.currentTimeMillis() + 2000 // the thumbnail's icon, then the full image's
        until { System.currentTimeMillis() > end }
        // After the two seconds, still exactly one child.
        assertEquals(1, mapView.childCount)
    }

    // ---- H2 housing, H3 medical guide, H4 medical service, H5 performance ----

    @Test
    fun housingInformationListsItsItemsThatAPullAndAPushLeaveAsTheyAre() {
        val a = screen(HousingInformationActivity::class.java)
        assertEquals("住房资讯", a.text(R.id.headerTitle))
        // Six rows; pulling and pushing must keep six.
        pullAndPush(a.window.decorView, 6)
    }

    @Test
    fun medicalGuideListsItsItems() {
        val a = screen(MedicalGuideActivity::class.java)
        assertEquals("就医引导", a.text(R.id.headerTitle))
        count(a.findViewById(R.id.recycle_view), 6)
    }

    @Test
    fun medicalServiceListsItsItemsThatAPullAndAPushLeaveAsTheyAre() {
        val a = screen(MedicalServiceActivity::class.java)
        assertEquals("医疗服务", a.text(R.id.headerTitle))
        pullAndPush(a.window.decorView, 6)
    }

    @Test
    fun performanceInformationListsItsItems() {
        val a = screen(PerformanceInformationActivity::class.java)
        assertEquals("演出信息", a.text(R.id.headerTitle))
        count(a.findViewById(R.id.recycle_view), 6)
    }

    // ---- H6 theory e-learning and its detail ----

    @Test
    fun theoryELearningIsEmptyAndItsDetailShowsTheItemAndThreeComments() {
        val a = screen(TheoryEActivity::class.java)
        assertEquals("理论e学", a.text(R.id.headerTitle))
        // The list's adapter has no rows.
        assertEquals(0, a.findViewById<RecyclerView>(R.id.recycle_view).adapter!!.itemCount)

        // a row would hand its GeneralModel to the detail as "data"
        val item = GeneralModel("", "理论学习", "学习新时代文明实践理论", "2019-01-01", "")
        val d = screen(InfoDetailActivity::class.java, Intent(app, InfoDetailActivity::class.java).putExtra("data", item))
        assertEquals("理论学习", d.text(R.id.tit))
        assertEquals("学习新时代文明实践理论", d.text(R.id.description))
        // The detail's list shows three comments.
        count(d.findViewById(R.id.recycle_view), 3)
    }

    // ---- H7 vulnerable groups ----

    @Test
    fun vulnerableGroupsLoadMoreAtTheEndAndOpenTheDetail() {
        // Category 4 rows as the server returns them, in its order.
        val all = rows("civilization/getCivilizedPracticeByCategory.do", """{"category":4}""")
        // The first page holds 10 rows, so paging needs more than 10.
        assertTrue("the seed pages past 10", all.size > 10)
        val a = screen(VulnerableGroupsActivity::class.java)
        assertEquals("弱势群体", a.text(R.id.headerTitle))
        val rv = a.findViewById<RecyclerView>(R.id.recycle_view)
        count(rv, 10)
        // A drag up of 3000 px reaches the end and loads the next page.
        drag(rv, -3000f)
        // The second page brings the list to at most 20 rows: 14 seeded give 14, 25 give 20.
        count(rv, minOf(20, all.size))
        drag(rv, -3000f)
        // The row shown last is the server's row at index min(20, size) - 1, 13 for 14 rows.
        val last = all[minOf(20, all.size) - 1]["title"].asString
        val d = open(a, row(rv, last))
        assertTrue(d is CivilizationPraDetailActivity)
        assertEquals(last, d.text(R.id.headerTitle))
    }

    // ---- H8 volunteer application web page ----

    @Test
    fun volunteerApplicationLoadsItsPageWithScriptsOn() {
        val a = screen(VolunteerApplicationActivity::class.java)
        assertEquals("志愿者申请", a.text(R.id.headerTitle))
        val web = a.findViewById<android.webkit.WebView>(R.id.webView)
        // The page needs JavaScript enabled and a WebViewClient set.
        assertTrue(web.settings.javaScriptEnabled)
        assertNotNull(shadowOf(web).webViewClient)
        // Only the path's end is checked, not the host.
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("/html/apply.html"))
    }

    // ---- H9 activity audition, its detail and like ----

    private fun choice(id: String) = rows("civilization/getActivityChoice.do").first { it["id"].asString == id }

    @Test
    fun activityAuditionListsLikesAndOpensTheDetailWhoseLikeReloadsTheList() {
        // The login comes before the list is created, so it loads with this account's like state.
        logIn(account())
        val c = choice("2")
        val title = c["title"].asString
        val before = c["likeCount"].asInt
        val v = host(ActivityAuditionFragment())
        val rv = v.findViewById<RecyclerView>(R.id.recycle_view)
        count(rv, rows("civilization/getActivityChoice.do").size)
        // The row shows the like count the server held before the tap.
        assertTrue(texts(row(rv, title)).contains("$before"))

        // a row's heart: liked on the server, the list reloaded
        row(rv, title).findViewById<View>(R.id.likeImage).performClick()
        // The row is re-read until its texts include the count plus one.
        until { texts(row(rv, title)).takeIf { it.contains("${before + 1}") } }
        // The server now marks choice 2 liked.
        assertEquals("1", choice("2")["likeStatus"].asString)

        val d = open(v.context as Activity, row(rv, title))
        assertTrue(d is ActivityAuditionDetailActivity)
        assertEquals(title, d.text(R.id.headerTitle))
        val web = (d.findViewById<ViewGroup>(R.id.webView)).getChildAt(0) as android.webkit.WebView
        // The detail's WebView gets the choice's content through loadDataWithBaseURL.
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains(c["content"].asString))
        val like = d.findViewById<ImageView>(R.id.like)
        // Already liked from the list, so the detail opens with big_like_press.
        assertEquals(R.mipmap.big_like_press, icon(like))

        // the detail's like: flipped, and ActivityAudionRefush has the list reload
        like.performClick()
        until { icon(like).takeIf { it == R.mipmap.big_like_normal } }
        // The detail's tap unlikes, returning the server count to the one before the test.
        assertEquals(before, choice("2")["likeCount"].asInt)
        until { texts(row(rv, title)).takeIf { it.contains("$before") } }
    }

    @Test
    fun activityAuditionDetailWithoutItsItemTakesALikeTapWithoutACrash() {
        // Started with no intent extras, so the detail has no item.
        val d = screen(ActivityAuditionDetailActivity::class.java)
        d.findViewById<View>(R.id.like).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // File.list gives null when the directory does not exist: no "crash" directory was
        // written.
        assertNull(File(app.filesDir, "crash").list())
    }

    // ---- H10 opinion survey: tabs, history, the release form ----

    @Test
    fun opinionSurveyHasSixTabsAndOpensHistoryAndTheReleaseForm() {
        val f = OpinionSurveyFragment()
        val v = host(f)
        val tabs = v.findViewById<TabLayout>(R.id.fragment_title)
        // Six tabs, in this order.
        assertEquals(listOf("全部", "曝光", "提问", "建议", "投票", "问卷调查"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // Finds the child page whose "type" argument matches and has a view; arguments!! fails on
        // a page created without arguments.
        fun page(type: Int) = until { f.childFragmentManager.fragments.filterIsInstance<OpinionSurveyChildFragment>().firstOrNull { it.arguments!!.getInt("type") == type }?.view }
            .findViewById<RecyclerView>(R.id.recycle_view)
        // Type 0 shows 5 rows.
        count(page(0), 5)
        tabs.getTabAt(1)!!.select()
        // Selecting tab 1 moves the pager to page 1, whose page of type 1 shows 6 rows.
        until { v.findViewById<ViewPager>(R.id.fragment_pager).currentItem == 1 }
        count(page(1), 6)

        val host = v.context as Activity
        // history_issue opens HistoricalReleaseActivity listing 5 rows.
        val history = open(host, v.findViewById(R.id.history_issue))
        assertTrue(history is HistoricalReleaseActivity)
        assertEquals("历史发布", history.text(R.id.headerTitle))
        count(history.findViewById(R.id.recycle_view), 5)

        val form = open(host, v.findViewById(R.id.to_issue))
        assertTrue(form is ReleaseSurveyActivity)
        assertEquals("发布", form.text(R.id.headerTitle))
        form.findViewById<View>(R.id.right).performClick()
        // Submitting the empty form is refused with "请输入标题".
        until { ShadowToast.getTextOfLatestToast().takeIf { it == "请输入标题" } }
    }

    // ---- H11 hot news, H12 nearby ----

    @Test
    fun hotNewsListsItsItemsAndOpensOneAsAWebPage() {
        // Local data, not the server, so the row count is known without a request.
        val news = DataUtil.getHotNewsData()
        val v = host(HotNewsFragment())
        val rv = v.findViewById<RecyclerView>(R.id.recycle_view)
        count(rv, news.size)
        // The second item opens ImageDetailActivity with its title as the header.
        val d = open(v.context as Activity, row(rv, news[1].title))
        assertTrue(d is ImageDetailActivity)
        assertEquals(news[1].title, d.text(R.id.headerTitle))
        val web = until { (d as AppCompatActivity).supportFragmentManager.fragments.filterIsInstance<AgentWebFragment>().firstOrNull()?.view }
        // The AgentWebFragment's view holds the WebView as its first child, which loads the item's
        // contentUrl.
        assertEquals(news[1].contentUrl, shadowOf((web as ViewGroup).getChildAt(0) as android.webkit.WebView).lastLoadedUrl)
    }

    @Test
    fun nearbyListsItsItems() {
        val v = host(NearbyFragment())
        // The fragment's list shows 4 rows.
        count(v.findViewById(R.id.recycle_view), 4)
    }
}
