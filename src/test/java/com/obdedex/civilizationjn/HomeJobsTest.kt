/*
 * Drives MainActivity's home tab through its screens and checks what they show against the same
 * backend data, read directly through api and rows. Each test reads its expected values first,
 * then opens the screen, waits with until for the views to fill, and compares texts, row counts,
 * icons and the activity that opens. The fragment field is shared state: home sets it, and
 * talkScreen and several tests read it afterwards, so home must run before fragment is touched.
 * Tests that need a user call logIn(account()) first; the others run logged out.
 */
package com.obdedex.civilizationjn

import android.app.Activity
import android.os.Looper
import android.support.v4.view.ViewPager
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import com.google.gson.Gson
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.mvp.contract.GoodSamaritanContract
import com.obdedex.civilizationjn.mvp.model.TalkCivilizationModel
import com.obdedex.civilizationjn.mvp.model.VolunteerActivityModel
import com.obdedex.civilizationjn.mvp.presenter.GoodSamaritanPresenter
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.ui.activitys.*
import com.obdedex.civilizationjn.ui.fragments.HomeFragment
import com.obdedex.civilizationjn.view.flowlayout.TagFlowLayout
import com.obdedex.civilizationjn.widget.CivilizationPracticeActItemView
import com.obdedex.civilizationjn.widget.MyToStartServiceItemView
import com.obdedex.civilizationjn.widget.VolunteerServiceItemView
import com.recker.flybanner.FlyBanner
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.PrintStream

/** The home tab's jobs (jobs.md C1 to C11), from MainActivity's home tab, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class HomeJobsTest : AppTest() {

    // ---- helpers ----

    /** What the server stand-in prints while [action] runs, until [line] shows in it. */
    private fun serverLog(line: String, action: () -> Unit): String {
        // The real stdout is kept so the finally block can restore it even when action or the wait
        // throws; otherwise later tests would keep printing into this capture.
        val out = System.out
        val log = ByteArrayOutputStream()
        System.setOut(PrintStream(object : OutputStream() {
            // Each byte goes to the real stream first, then into log under a lock, because the
            // backend may print from another thread while the test thread reads log.toString().
            override fun write(b: Int) = out.write(b).also { synchronized(log) { log.write(b) } }
        }, true))
        try {
            action()
            // Returns the whole capture once it contains line, so it only holds output printed
            // between setOut and the match.
            return until { synchronized(log) { log.toString() }.takeIf { it.contains(line) } }
        } finally {
            System.setOut(out)
        }
    }

    /**
     * Set only by home; reading it in a test that never called home throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var fragment: HomeFragment

    /** MainActivity on its home tab; the tab's view. */
    private fun home(): View {
        val main = start(MainActivity::class.java).get()
        // The fragment is attached after the activity starts, so this polls the fragment manager
        // until a HomeFragment with an inflated view exists.
        fragment = until { main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull()?.takeIf { it.view != null } }
        return fragment.view!!
    }

    /**
     * A getter, so each read asks the backend again; the like test relies on this to see the
     * stored count change after each click.
     */
    private val volunteerActs get() = rows("content/volunteerActivity.do", """{"listTeamId":[]}""")

    // ---- C1 dashboard ----

    @Test
    fun dashboardShowsCarouselAndCountsAndPullRefreshesThem() {
        // Expected numbers are fetched before the screen opens, so the screen's own request can't
        // be the only source.
        val counts = api("content/getActivityVolunteerTeamCount.do")["data"].asJsonObject
        val carousels = rows("content/getCarousels.do").size
        val v = home()
        val num = v.findViewById<TextView>(R.id.activity_num)
        // Only activity_num is waited on; the other two counts are asserted at once, on the
        // assumption that the same reply fills all three.
        until { num.text.toString().takeIf { it == counts["activityCount"].asString } }
        assertEquals(counts["volunteerCount"].asString, v.findViewById<TextView>(R.id.activity_peo_num).text.toString())
        assertEquals(counts["teamCount"].asString, v.findViewById<TextView>(R.id.activity_team_num).text.toString())
        // The banner's first child is taken as its ViewPager; the adapter must hold one page per
        // carousel row.
        val pager = v.findViewById<FlyBanner>(R.id.banner).getChildAt(0) as ViewPager
        assertEquals(carousels, pager.adapter!!.count)

        // pull down from the top: the header says so, everything is asked again, the spinner goes after 2 s
        num.text = ""
        // num was cleared just above so the wait at the end can only pass on freshly loaded data;
        // scrolling to the top makes the drag a pull-down refresh rather than a scroll of the
        // ScrollView.
        v.findViewById<ScrollView>(R.id.scroll_view).scrollTo(0, 0)
        drag(v.findViewById(R.id.swipe_refresh), 600f)
        // Header text and spinner are checked right after the drag, before the refresh timer hides
        // them.
        assertEquals("正在刷新", fragment.textView!!.text.toString())
        assertEquals(View.VISIBLE, fragment.progressBar!!.visibility)
        until { num.text.toString().takeIf { it == counts["activityCount"].asString } }
        until { fragment.progressBar!!.visibility == View.GONE }
    }

    /** Leaving within the 2 s of a pull refresh, or the 1 s of a load more, crashes nothing once their timers run. */
    @Test
    fun leavingWhileRefreshingOrLoadingMore() {
        // 600f pulls down at the top to refresh, -600f pushes up at the bottom to load more; each
        // pass starts its own MainActivity.
        for (dy in listOf(600f, -600f)) {
            val c = start(MainActivity::class.java)
            val v = until { c.get().supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull()?.view }
            // Waits for the first page of 10 hot activities so load more has a page to follow.
            count(v.findViewById(R.id.peopleInfo_recycleView), 10)
            val scroll = v.findViewById<ScrollView>(R.id.scroll_view)
            // Scrolling is retried until the ScrollView can't move further in the drag's
            // direction, since its child may still grow as rows bind: top for a pull (canScroll -1
            // false), bottom for a push (canScroll 1 false).
            until { scroll.scrollTo(0, if (dy > 0) 0 else scroll.getChildAt(0).height); !scroll.canScrollVertically(if (dy > 0) -1 else 1) }
            drag(v.findViewById(R.id.swipe_refresh), dy)
            // Lets the refresh or load-more request finish before teardown, so only the delayed
            // timers are still pending.
            requestsDone()
            c.pause().stop().destroy()
            // Idling 3 s after destroy runs both the 2 s and the 1 s timers against a destroyed
            // fragment; the test passes if nothing throws.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        }
    }

    // ---- C2 notices ----

    @Test
    fun noticesShowOnHomeAndInTheListAndOpenTheirContent() {
        val notices = rows("content/getNotice.do")
        val v = home()
        val rv = v.findViewById<RecyclerView>(R.id.recycle_view_notify)
        // The home list shows at most 4 notices: with 6 notices it expects 4 rows, with 2 it
        // expects 2.
        count(rv, minOf(4, notices.size))
        val first = notices[0]
        // Tapping the row with the first title opens the detail, whose WebView must have been
        // given HTML containing the notice content.
        val detail = open(v.context as Activity, row(rv, first["title"].asString))
        assertTrue(detail is WebHtmlDetailActivity)
        assertEquals(first["title"].asString, detail.text(R.id.headerTitle))
        assertTrue(shadowOf(detail.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadDataWithBaseURL.data.contains(first["content"].asString))

        val more = open(v.context as Activity, v.findViewById(R.id.notify_more))
        assertEquals("通知信息", more.text(R.id.headerTitle))
        val list = more.findViewById<RecyclerView>(R.id.recycle_view)
        // Unlike the home list, the full list shows every notice.
        count(list, notices.size)
        val last = notices.last()
        val d2 = open(more, row(list, last["title"].asString))
        assertEquals(last["title"].asString, d2.text(R.id.headerTitle))
    }

    // ---- C3 hot activities ----

    @Test
    fun hotActivitiesLoadMoreWhenPushedUpAndOpenTheDetail() {
        val hot = rows("content/getHotActivity.do")
        // The load-more check below means nothing unless the backend holds more than one page of
        // 10.
        assertTrue("the seed pages past 10", hot.size > 10)
        val v = home()
        val rv = v.findViewById<RecyclerView>(R.id.peopleInfo_recycleView)
        count(rv, 10)
        val scroll = v.findViewById<ScrollView>(R.id.scroll_view)
        // Same bottom-of-scroll retry as in the leaving test, so the push-up drag reaches load
        // more.
        until { scroll.scrollTo(0, scroll.getChildAt(0).height); !scroll.canScrollVertically(1) }
        drag(v.findViewById(R.id.swipe_refresh), -600f)
        // Load more appends the second page: with 13 hot rows it expects 13, with 25 it expects
        // 20.
        count(rv, minOf(20, hot.size))

        val title = hot[0]["title"].asString
        val detail = open(v.context as Activity, row(rv, title))
        assertTrue(detail is ActivityDetailPublicActivity)
        assertEquals(title, detail.text(R.id.headerTitle))
    }

    // ---- C4 all activity information (U12: load more appends the next page) ----

    @Test
    fun allActivityInformationPagesOnAndOpensTheDetail() {
        val all = volunteerActs
        // Arguments are evaluated left to right, so home() sets fragment before fragment.view!! is
        // read.
        val more = open(home().context as Activity, fragment.view!!.findViewById(R.id.info_more))
        assertEquals("活动信息", more.text(R.id.headerTitle))
        val rv = more.findViewById<RecyclerView>(R.id.recycle_view)
        count(rv, 10)
        // A long push up on the list loads the next page; the 3000f drag afterwards moves back
        // toward the start, where all[1] from the first page sits.
        drag(rv, -3000f)
        count(rv, minOf(20, all.size))
        drag(rv, 3000f)

        val title = all[1]["title"].asString
        val detail = open(more, row(rv, title))
        assertEquals(title, detail.text(R.id.headerTitle))
    }

    // ---- C5 volunteer service list, its site filter and its load more ----

    @Test
    fun volunteerServiceListFiltersBySiteAndPagesOn() {
        val all = volunteerActs
        val sites = rows("user/getAllPracticeSite.do")
        // Picks the first site that owns at least one activity but not all of them, so filtering
        // visibly changes the list; first throws NoSuchElementException if no site fits.
        val site = sites.first { s -> all.count { it["siteId"].asString == s["id"].asString } in 1 until all.size }
        val ofSite = all.filter { it["siteId"].asString == site["id"].asString }

        // The cast gives access to the activity's popupWindow field.
        val act = open(home().context as Activity, fragment.view!!.findViewById(R.id.home_tab1)) as VolunteerServiceActivity
        assertEquals("志愿服务", act.text(R.id.headerTitle))
        val rv = act.findViewById<RecyclerView>(R.id.recycle_view)
        count(rv, 10)
        drag(rv, -3000f)
        count(rv, minOf(20, all.size))

        // the filter: a tag per site; the chosen site's activities alone
        act.findViewById<View>(R.id.filtrate).performClick()
        // The popup is built on the click, so its tag layout is polled for.
        val flow = until { act.popupWindow?.contentView?.findViewById<TagFlowLayout>(R.id.id_flowlayout) }
        // One tag per site, in the order the backend lists the sites.
        assertEquals(sites.map { it["siteName"].asString }, texts(flow))
        // The tag is picked by its index in sites, so this depends on that order.
        flow.getChildAt(sites.indexOf(site)).performClick()
        act.popupWindow!!.contentView.findViewById<View>(R.id.sure).performClick()
        count(rv, ofSite.size)
        // Confirming clears popupWindow to null, not just dismissing it.
        assertNull(act.popupWindow)
        drag(rv, 3000f)
        // After scrolling back, the chosen site's first activity must be among the rows.
        row(rv, ofSite[0]["title"].asString)

        // the header's right icon goes to volunteer registration, logged out too
        assertTrue(open(act, act.findViewById(R.id.right)) is RegisteVolunteerActivity)
    }

    @Test
    fun activityRowsTagAOneCharacterSiteName() {
        // A real activity row with siteName overridden to one character is turned into a DataBean
        // through Gson, so all three item views bind the same model and each must show that
        // character unchanged in teamtag.
        val act = Gson().fromJson(volunteerActs[0].apply { addProperty("siteName", "东") }, VolunteerActivityModel.DataBean::class.java)
        // A bare AppCompatActivity is the context for building the item views outside any list.
        val a = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val rows = listOf(VolunteerServiceItemView(a).apply { bindView(act) }, CivilizationPracticeActItemView(a).apply { bindView(act) },
                MyToStartServiceItemView(a).apply { bindView(act) })
        assertEquals(listOf("东", "东", "东"), rows.map { it.text(R.id.teamtag) })
    }

    // ---- C6 an activity's detail, C7 liking it ----

    private fun detail(from: Activity, rv: RecyclerView, id: String): ActivityDetailPublicActivity =
        open(from, row(rv, volunteerActs.first { it["id"].asString == id }["title"].asString)) as ActivityDetailPublicActivity

    @Test
    fun activityDetailShowsTimeAddressLikesAndTheApplyState() {
        // Logged in so the apply button reflects this user's enrolment.
        logIn(account())
        val acts = volunteerActs.associateBy { it["id"].asString }
        val more = open(home().context as Activity, fragment.view!!.findViewById(R.id.info_more))
        val rv = more.findViewById<RecyclerView>(R.id.recycle_view)
        count(rv, 10)
        // not begun, not enrolled: 报名, open; under way: 进行中; over: 已结束
        for ((id, label, enabled) in listOf(Triple("1", "报名", true), Triple("2", "进行中", false), Triple("3", "已结束", false))) {
            val d = detail(more, rv, id)
            val apply = d.findViewById<TextView>(R.id.apply)
            assertEquals(label, apply.text.toString())
            assertEquals(enabled, apply.isEnabled)
            assertEquals("活动地址：" + acts[id]!!["address"].asString, d.text(R.id.address))
            // The shown time is the first 16 characters of beginTime with '-' turned to '.':
            // "2024-01-01 09:00:00" gives "2024.01.01 09:00".
            assertEquals("活动开始时间：" + acts[id]!!["beginTime"].asString.substring(0, 16).replace('-', '.'), d.text(R.id.time))
            assertEquals(acts[id]!!["likeCount"].asString, d.text(R.id.likedCount))
        }
    }

    @Test
    fun likingAnActivityFlipsTheIconAndCountOnScreenAndOnTheServer() {
        logIn(account())
        val more = open(home().context as Activity, fragment.view!!.findViewById(R.id.info_more))
        val rv = more.findViewById<RecyclerView>(R.id.recycle_view)
        count(rv, 10)
        // The count is read before the first click so both screen and backend can be compared
        // against it.
        val before = volunteerActs.first { it["id"].asString == "2" }["likeCount"].asInt
        val d = detail(more, rv, "2")
        val like = d.findViewById<ImageView>(R.id.dianzan_image)
        assertEquals(R.mipmap.like_normal, icon(like))

        like.performClick()
        // The screen count must reach before + 1, and the backend's stored count must match, since
        // volunteerActs re-fetches.
        until { d.text(R.id.likedCount).takeIf { it == "${before + 1}" } }
        assertEquals(R.mipmap.like_press, icon(like))
        assertEquals(before + 1, volunteerActs.first { it["id"].asString == "2" }["likeCount"].asInt)

        // A second click undoes the like, bringing screen and backend back to before.
        like.performClick()
        until { d.text(R.id.likedCount).takeIf { it == "$before" } }
        assertEquals(R.mipmap.like_normal, icon(like))
        assertEquals(before, volunteerActs.first { it["id"].asString == "2" }["likeCount"].asInt)
    }

    // ---- C8 study page and its study-time record ----

    @Test
    fun studyPageCountsForegroundSecondsAndRecordsThemOnClose() {
        logIn(account())
        home()
        val main = fragment.activity!!
        // Drains activities already recorded as started, so the next nextStartedActivity is the
        // one from the tab3 tap.
        while (shadowOf(main).nextStartedActivity != null) Unit
        fragment.view!!.findViewById<View>(R.id.home_tab3).performClick()
        val intent = waitFor { shadowOf(main).nextStartedActivity }
        assertEquals("https://www.xuexi.cn/", intent.getStringExtra("url"))
        // Robolectric only records the started intent, so the study screen is launched by hand
        // with it.
        val c = start(LearningPowerActivity::class.java, intent)
        val act = c.get()
        assertEquals("学习强国", act.text(R.id.headerTitle))
        // The WebView is the first child of the webView container, not the container itself.
        val web = act.findViewById<ViewGroup>(R.id.webView).getChildAt(0) as android.webkit.WebView
        assertEquals("https://www.xuexi.cn/", shadowOf(web).lastLoadedUrl)

        // cnt counts foreground seconds; waiting for 2 shows the timer runs.
        until { act.cnt >= 2 }
        c.pause()
        val paused = act.cnt
        // A real 2.1 s sleep followed by idling runs the ticks due in that time, so the timer
        // fires at least twice while paused.
        Thread.sleep(2100)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("the timer ticks on while paused", act.cnt >= paused + 2)
        c.resume()
        // On resume cnt must be within one tick of its paused value, so paused seconds are not
        // counted.
        assertTrue("but those ticks are dropped on resume", act.cnt - paused in 0..1)

        // Tearing the screen down must POST the duration; the capture waits for the backend to
        // print that request with status 200.
        serverLog("POST civilization/recordBrowseDuration.do -> 200") { c.pause().stop().destroy() }
    }

    // ---- C9 talk-about-civilization tabs, C10 reading and collecting an article ----

    /** The list of the talk screen's tab fragment that was added [i]th (0 web page, 1 and 2 lists). */
    private fun tab(act: Activity, i: Int): View = until { act.findViewById<ViewGroup>(R.id.frame_content).getChildAt(i) }

    /**
     * Calls home first, which sets fragment before its view is read.
     */
    private fun talkScreen() = open(home().context as Activity, fragment.view!!.findViewById(R.id.home_tab4))

    @Test
    fun talkTabsShowTheWebPageAndEachCategory() {
        // Category 1 fills the list under tab2 and category 2 the list under tab3.
        val good = rows("content/getCivilizationTalk.do", """{"category":1}""")
        val xianxiang = rows("content/getCivilizationTalk.do", """{"category":2}""")
        val act = talkScreen()
        assertEquals("文明大家谈", act.text(R.id.headerTitle))
        // Tab 0 is a bare WebView child loaded with an http or https URL.
        assertTrue(shadowOf(tab(act, 0) as android.webkit.WebView).lastLoadedUrl.startsWith("http"))

        act.findViewById<View>(R.id.tab2).performClick()
        val rv2 = tab(act, 1).findViewById<RecyclerView>(R.id.recycle_view)
        count(rv2, good.size)
        row(rv2, good[0]["title"].asString)
        // Switching tabs hides the previous tab's view and moves the underline from line1 to
        // line2.
        assertEquals(View.GONE, tab(act, 0).visibility)
        assertEquals(View.VISIBLE, act.findViewById<View>(R.id.line2).visibility)
        assertEquals(View.INVISIBLE, act.findViewById<View>(R.id.line1).visibility)

        act.findViewById<View>(R.id.tab3).performClick()
        val rv3 = tab(act, 2).findViewById<RecyclerView>(R.id.recycle_view)
        count(rv3, xianxiang.size)
        // The second list is hidden once tab3 is chosen.
        until { tab(act, 1).visibility == View.GONE }

        val t = xianxiang[0]
        val d = open(act, row(rv3, t["title"].asString))
        assertTrue(d is TalkAboutCivilizationDetailActivity)
        assertEquals(t["title"].asString, d.text(R.id.headerTitle))
        assertTrue(shadowOf(d.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadDataWithBaseURL.data.contains(t["content"].asString))
    }

    @Test
    fun talkListsHearWhenTheirRequestFails() {
        val url = Api.GET_CIVILIZATION_TALK
        // Port 1 on localhost refuses connections, so both presenter calls take their error path;
        // Api.GET_CIVILIZATION_TALK is shared static state, so finally puts the real URL back even
        // if the wait times out.
        Api.GET_CIVILIZATION_TALK = "http://127.0.0.1:1/"
        val heard = ArrayList<String>()
        try {
            val p = GoodSamaritanPresenter(object : GoodSamaritanContract.View {
                override fun onGoodSamaritanSuccess(resultList: List<TalkCivilizationModel.DataBean>) { heard += "page" }
                override fun onGoodSamaritanError(error: String) { heard += "page error" }
                override fun onMoreGoodSamaritanSuccess(resultList: List<TalkCivilizationModel.DataBean>) { heard += "more" }
                override fun onMoreGoodSamaritanError(error: String) { heard += "more error" }
            })
            p.getGoodSamaritanData(1)
            p.getMoreGoodSamaritanData(1, 10)
            // Replies may come in any order, so they are compared as a set; two of the same kind
            // would give a one-element set and fail.
            until { heard.size == 2 }
        } finally {
            Api.GET_CIVILIZATION_TALK = url
        }
        assertEquals(setOf("page error", "more error"), heard.toSet())
    }

    @Test
    fun collectingATalkArticleFlipsTheIconAndTheServersCollection() {
        logIn(account())
        val t = rows("content/getCivilizationTalk.do", """{"category":2}""")[0]
        val act = talkScreen()
        act.findViewById<View>(R.id.tab3).performClick()
        // Only tab3 has been opened, so its fragment was the second added, at index 1.
        val rv = tab(act, 1).findViewById<RecyclerView>(R.id.recycle_view)
        val d = open(act, row(rv, t["title"].asString))
        val collect = d.findViewById<ImageView>(R.id.collect)
        assertEquals(View.VISIBLE, d.findViewById<View>(R.id.collect_linear).visibility)
        assertEquals(R.mipmap.collect_normal_big, icon(collect))

        collect.performClick()
        until { icon(collect).takeIf { it == R.mipmap.collect_press_big } }
        // After collecting, the user's category "2" collection holds exactly this article.
        assertEquals(listOf(t["id"].asString), rows("user/myCollection.do", """{"category":"2"}""").map { it["id"].asString })
        // the tab heard TalkAboutEvent and reloaded: the article opens as collected now
        until { icon(open(act, row(rv, t["title"].asString)).findViewById<ImageView>(R.id.collect)).takeIf { it == R.mipmap.collect_press_big } }

        collect.performClick()
        until { icon(collect).takeIf { it == R.mipmap.collect_normal_big } }
        // Uncollecting leaves the collection empty.
        assertTrue(rows("user/myCollection.do", """{"category":"2"}""").isEmpty())
    }

    // ---- C11 volunteer-register shortcut behind the login gate ----

    @Test
    fun volunteerRegisterShortcutAsksForLoginFirst() {
        val v = home()
        val main = v.context as Activity
        // Guards against a login left over from an earlier test.
        assertFalse(CApp.getInstance().login)
        assertTrue(open(main, v.findViewById(R.id.home_tab2)) is LoginAndRegistActivity)
        // Logged out, the shortcut opens login and toasts; after logIn the same tap opens
        // registration.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast())

        logIn(account())
        assertTrue(open(main, v.findViewById(R.id.home_tab2)) is RegisteVolunteerActivity)
    }
}
