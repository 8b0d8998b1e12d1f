/*
 * Drives MainActivity's third tab under Robolectric and checks what its screens show and do
 * against the server's own rows. counterparts opens MainActivity, clicks its third tab, then a
 * sub-tab of CivilizationCounterpartsFragment, and returns the visible child fragment; snapshots
 * goes one level deeper, into SnapShotFragment's own tabs. Row helpers read RecyclerView children,
 * and rowWith forces a layout at each adapter position so a row further down can be found by its
 * text. Like tests first read the server row, derive a step of +1 or -1 from its likeStatus,
 * click, then compare, so they pass whichever state the server starts in. Where a test calls
 * logIn, the logged-out branch runs first and the later login applies to screens opened
 * afterwards.
 */
package com.obdedex.civilizationjn

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.ui.activitys.*
import com.obdedex.civilizationjn.ui.fragments.*
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

/** The jobs of MainActivity's third tab (文明同行: 文明实践 | 服务民生 | 最美抓拍), section E of jobs.md. */
@RunWith(RobolectricTestRunner::class)
class CounterpartsJobsTest : AppTest() {

    /**
     * Fetches the endpoint's "data" array and returns the object whose "id" string equals id;
     * first throws if no row has that id, e.g. row("civilization/getCivilizedActivity.do", "{}",
     * "4") yields activity 4.
     */
    private fun row(name: String, body: String, id: String) =
        api(name, body).getAsJsonArray("data").map { it.asJsonObject }.first { it.get("id").asString == id }

    /**
     * The lambda yields null until the list has at least n laid-out children, then all of them,
     * which can be more than n; callers index into the result, so e1 asks for 3 before reading
     * orders[2].
     */
    private fun rows(rv: RecyclerView, n: Int): List<View> = until { (0 until rv.childCount).map { rv.getChildAt(it) }.takeIf { it.size >= n } }
    /** The row of [rv] showing [text], scrolled into view. */
    private fun rowWith(rv: RecyclerView, text: String): View = until {
        (0 until (rv.adapter?.itemCount ?: 0)).mapNotNull { p ->
            rv.scrollToPosition(p)
            // scrollToPosition only records a request, so the list is measured again at its
            // current size with EXACTLY specs and laid out at its own bounds, which binds a holder
            // for position p in place.
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rv.height, View.MeasureSpec.EXACTLY))
            rv.layout(rv.left, rv.top, rv.right, rv.bottom)
            // Positions still without a holder give null and mapNotNull drops them; every position
            // is visited before firstOrNull picks the first bound row with a text containing the
            // wanted text, and the lambda yields null while none matches.
            rv.findViewHolderForAdapterPosition(p)?.itemView
        }.firstOrNull { texts(it).any { t -> t.contains(text) } }
    }
    /**
     * One entry per laid-out child: its R.id.title text when the row has that view, otherwise the
     * first string texts returns for the row, so only lists short enough to be fully laid out
     * compare whole.
     */
    private fun titles(rv: RecyclerView) = (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() ?: texts(rv.getChildAt(it)).first() }
    /**
     * findViewById gives null for an absent id, so this fails with a NullPointerException rather
     * than an empty string.
     */
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()
    private fun click(v: View, id: Int) = v.findViewById<View>(id).performClick()
    /**
     * createdFromResId is the resource id Robolectric records for the drawable, compared below
     * against R.mipmap like icons.
     */
    private fun res(v: View, id: Int) = shadowOf(v.findViewById<ImageView>(id).drawable).createdFromResId
    /**
     * The `!!` fails if the latest dialog has no window; the texts come from its whole decor view.
     */
    private fun dialogTexts() = texts(ShadowDialog.getLatestDialog().window!!.decorView)
    private fun Activity.view(): View = window.decorView
    /**
     * nextStartedActivity hands back, and removes, the next intent the activity started, or null
     * while there is none, which keeps the lambda returning null.
     */
    private fun next(a: Activity): Intent = until { shadowOf(a).nextStartedActivity }

    /** MainActivity, its third tab clicked; then the counterparts tab [tab] (R.id.tab1..3) and the child fragment it shows. */
    private inline fun <reified F : Fragment> counterparts(tab: Int): F {
        // A fresh MainActivity per call, so each call re-reads the server state, such as after a
        // logIn.
        val main = start(MainActivity::class.java).get()
        (main.findViewById<ViewGroup>(R.id.tabView).getChildAt(1) as ViewGroup).getChildAt(2).performClick()
        // first throws if the tab click added no CivilizationCounterpartsFragment to the
        // activity's manager.
        val c = main.supportFragmentManager.fragments.first { it is CivilizationCounterpartsFragment }
        // The tab is shown by unhiding it, so its view is clicked only once it is no longer
        // hidden.
        until { !c.isHidden }
        click(c.view!!, tab)
        // reified F makes `is F` a runtime check; only a child that is unhidden and has a view
        // counts, which skips tabs added earlier but hidden.
        return until { c.childFragmentManager.fragments.firstOrNull { it is F && !it.isHidden && it.view != null } } as F
    }

    private inline fun <reified F : Fragment> snapshots(tab: Int): F {
        // The snapshot tabs live inside the counterparts' third tab, whatever tab the caller then
        // passes.
        val s = counterparts<SnapShotFragment>(R.id.tab3)
        click(s.view!!, tab)
        // Same search as counterparts, one manager deeper, so [tab] is an id in SnapShotFragment's
        // view such as R.id.suggest or R.id.mine.
        return until { s.childFragmentManager.fragments.firstOrNull { it is F && !it.isHidden && it.view != null } } as F
    }

    /** A recreated screen finds its restored tab fragments, and adds no second one over them. */
    @Test
    fun e0RecreationKeepsOneFragmentPerTab() {
        // A bare FragmentActivity hosts the tab fragment on its own, without MainActivity.
        val c = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // commitNow attaches the fragment before recreate, so it is in the saved state that
        // recreate restores.
        c.get().supportFragmentManager.beginTransaction().add(android.R.id.content, CivilizationCounterpartsFragment()).commitNow()
        c.recreate()
        // After recreate, c.get() is the new activity; the fragment found there is the restored
        // one once it has a view.
        val tab = until { c.get().supportFragmentManager.fragments.firstOrNull { it is CivilizationCounterpartsFragment && it.view != null } }
        until { tab.childFragmentManager.fragments.isNotEmpty() }
        // A count of two would mean the fragment added its own practice child again over the one
        // the manager restored.
        assertEquals(1, tab.childFragmentManager.fragments.count { it is CivilizationPracticeFragment })
    }

    @Test
    fun e1PracticeHome() {
        val practice = counterparts<CivilizationPracticeFragment>(R.id.tab1)
        val v = practice.view!!
        // The title comes from the server, so the assertions wait for it before reading the rest
        // of the view.
        until { text(v, R.id.title) == "家风家训故事分享会" }
        assertEquals("东山", text(v, R.id.teamtag))
        val first = row("civilization/getCivilizedActivity.do", "{}", "4")
        // The button label follows activity 4's enrollStatus: "0" shows "活动报名", any other value
        // "已报名".
        assertEquals(if (first.get("enrollStatus").asString == "0") "活动报名" else "已报名", text(v, R.id.activity_register))
        val orders = rows(v.findViewById(R.id.recycle_view), 3)
        assertEquals(listOf("法律咨询进社区", "义诊服务", "文艺演出进社区"), titles(v.findViewById(R.id.recycle_view)))
        // The first activity's block opens its detail, which is handed the title as an intent
        // extra.
        click(v, R.id.activity_linear)
        val detail = startedBy(practice.activity!!).get()
        assertEquals("家风家训故事分享会", detail.intent.getStringExtra("title"))
        // orders[2] is the third row, "文艺演出进社区", whose order screen shows the type "文化服务".
        orders[2].performClick()
        val order = startedBy(practice.activity!!).get()
        assertEquals("文化服务", text(order.view(), R.id.type))
    }

    @Test
    fun e2MorePracticeActivities() {
        val practice = counterparts<CivilizationPracticeFragment>(R.id.tab1)
        // The more button is clicked only once it is visible.
        until { practice.view!!.findViewById<View>(R.id.more_activity).visibility == View.VISIBLE }
        click(practice.view!!, R.id.more_activity)
        val more = startedBy(practice.activity!!).get()
        assertEquals("文明实践活动", text(more.view(), R.id.headerTitle))
        val list = more.findViewById<RecyclerView>(R.id.recycle_view)
        rows(list, 2)
        assertEquals(listOf("家风家训故事分享会", "非遗剪纸体验课"), titles(list))
        // The second row's register view shows "进行中".
        assertEquals("进行中", text(list.getChildAt(1), R.id.activity_register))
        list.getChildAt(1).performClick()
        val detail = startedBy(more).get()
        // The detail receives the whole row as the "data" extra.
        assertTrue(detail is ActivityDetailPublicActivity && detail.intent.hasExtra("data"))
    }

    @Test
    fun e3PracticeCategoryLists() {
        val practice = counterparts<CivilizationPracticeFragment>(R.id.tab1)
        // Each triple is a tile id, the header of the list it opens and the titles that list shows
        // in order; every tile is clicked on the same practice fragment.
        for ((tile, header, items) in listOf(
                Triple(R.id.linear1, "创新创业", listOf("创意手工坊", "社区文创市集")),
                Triple(R.id.linear2, "新型农民", listOf("新农民技能培训")),
                Triple(R.id.linear3, "新江宁人", listOf("新江宁美丽乡村建设")))) {
            click(practice.view!!, tile)
            val list = startedBy(practice.activity!!).get()
            assertEquals(header, text(list.view(), R.id.headerTitle))
            val rv = list.findViewById<RecyclerView>(R.id.recycle_view)
            rows(rv, items.size)
            assertEquals(items, titles(rv))
            rv.getChildAt(0).performClick()
            // Tapping a list's first row opens an article whose header is that row's title.
            assertEquals(items[0], text(startedBy(list).get().view(), R.id.headerTitle))
        }
    }

    /** From the 创新创业 list to the article 创意手工坊 (practice 1). */
    private fun article(): Activity {
        val practice = counterparts<CivilizationPracticeFragment>(R.id.tab1)
        click(practice.view!!, R.id.linear1)
        val list = startedBy(practice.activity!!).get()
        // Found by text rather than by index, so the row's place in the list does not matter.
        rowWith(list.findViewById(R.id.recycle_view), "创意手工坊").performClick()
        return startedBy(list).get()
    }

    @Test
    fun e4ReadPracticeArticle() {
        val detail = article()
        assertEquals("创意手工坊", text(detail.view(), R.id.headerTitle))
        val web = shadowOf(detail.findViewById<android.webkit.WebView>(R.id.webView))
        // Robolectric records the data last passed to loadDataWithBaseURL; the article's paragraph
        // has to arrive wrapped in a body element.
        assertTrue(web.lastLoadDataWithBaseURL.data.contains("<body><p>变废为宝，倡导绿色生活。</p></body>"))
    }

    @Test
    fun e5LikePracticeArticle() {
        // Logged in before the article is opened, so the detail loads with U3's like state.
        logIn(U3)
        val detail = article()
        val before = row("civilization/getCivilizedPracticeByCategory.do", "{\"category\":1}", "1")
        val liked = before.get("likeStatus").asString == "1"
        // The icon has to agree with the server before the tap: big_like_press when likeStatus is
        // "1".
        assertEquals(if (liked) R.mipmap.big_like_press else R.mipmap.big_like_normal, res(detail.view(), R.id.like))
        click(detail.view(), R.id.like)
        // The tap flips the icon; the server is read again only after the icon has changed.
        until { res(detail.view(), R.id.like) == if (liked) R.mipmap.big_like_normal else R.mipmap.big_like_press }
        val after = row("civilization/getCivilizedPracticeByCategory.do", "{\"category\":1}", "1")
        assertEquals(if (liked) "0" else "1", after.get("likeStatus").asString)
        // Toggle either way: likeStatus "0" with likeCount 5 becomes "1" with 6, and "1" with 5
        // becomes "0" with 4.
        assertEquals(before.get("likeCount").asInt + if (liked) -1 else 1, after.get("likeCount").asInt)
    }

    @Test
    fun e6FamilyCarePage() {
        val practice = counterparts<CivilizationPracticeFragment>(R.id.tab1)
        click(practice.view!!, R.id.linear4)
        val page = startedBy(practice.activity!!).get()
        assertEquals("小江家护", text(page.view(), R.id.headerTitle))
        // R.id.webView is a container here; the WebView is its first child.
        val web = page.findViewById<ViewGroup>(R.id.webView).getChildAt(0) as android.webkit.WebView
        assertEquals(Api.XJJH, shadowOf(web).lastLoadedUrl)
    }

    @Test
    fun e7ServiceOrderList() {
        val practice = counterparts<CivilizationPracticeFragment>(R.id.tab1)
        // btn2 opens the order list showing one row; btn1 on that screen then switches it to two
        // rows.
        click(practice.view!!, R.id.btn2)
        val orders = startedBy(practice.activity!!).get()
        assertEquals("服务点单", text(orders.view(), R.id.headerTitle))
        val rv = orders.findViewById<RecyclerView>(R.id.recycle_view)
        rows(rv, 1)
        assertEquals(listOf("文艺演出进社区"), titles(rv))
        click(orders.view(), R.id.btn1)
        until { titles(rv) == listOf("法律咨询进社区", "义诊服务") }
        // The second row, "义诊服务", opens an order screen of type "健康服务".
        rv.getChildAt(1).performClick()
        assertEquals("健康服务", text(startedBy(orders).get().view(), R.id.type))
    }

    @Test
    fun e8BookService() {
        val practice = counterparts<CivilizationPracticeFragment>(R.id.tab1)
        val firstRow = rows(practice.view!!.findViewById(R.id.recycle_view), 1)[0]
        firstRow.performClick()
        val loggedOut = startedBy(practice.activity!!).get()
        // Logged out, the appointment button opens the login screen and shows a toast instead of a
        // dialog.
        click(loggedOut.view(), R.id.make_appointment)
        assertEquals(LoginAndRegistActivity::class.java.name, next(loggedOut).component!!.className)
        assertEquals("请先登录", toast())

        // The practice fragment from the logged-out half is reused; its btn1 opens the order list
        // after the login.
        logIn(U2)
        click(practice.view!!, R.id.btn1)
        val orders = startedBy(practice.activity!!).get()
        val rv = orders.findViewById<RecyclerView>(R.id.recycle_view)
        rows(rv, 2)
        // The first laid-out row whose btn_yuyue is enabled; first throws if U2 already has every
        // such row booked.
        val free = (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<View>(R.id.btn_yuyue).isEnabled }
        // The title is kept so the row can be found again after booking instead of reusing the
        // view in free.
        val title = texts(free).first()
        click(free, R.id.btn_yuyue)
        val detail = startedBy(orders).get()
        // the service's content as plain text
        assertTrue(text(detail.view(), R.id.content).let { it.isNotEmpty() && !it.contains("<") })
        click(detail.view(), R.id.make_appointment)
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog checks in order: an empty name gives "请输入姓名"; with a name, the seven-digit
        // "1380000" gives "请输入正确的手机号码"; an eleven-digit number is accepted.
        click(dialog.window!!.decorView, R.id.ok)
        assertEquals("请输入姓名", toast())
        dialog.findViewById<EditText>(R.id.name).setText("李红")
        dialog.findViewById<EditText>(R.id.phone).setText("1380000")
        click(dialog.window!!.decorView, R.id.ok)
        assertEquals("请输入正确的手机号码", toast())
        dialog.findViewById<EditText>(R.id.phone).setText("13800000002")
        click(dialog.window!!.decorView, R.id.ok)
        // The success text is read from the latest dialog's decor view.
        until { dialogTexts().contains("预约成功！") }
        // The list row is looked up again by title and must now read "已预约".
        until { rowWith(rv, title).findViewById<TextView>(R.id.btn_yuyue).text == "已预约" }
    }

    @Test
    fun e9ServicePortalTiles() {
        val live = counterparts<ServicePeopleLiveFragment>(R.id.tab2)
        val host = live.activity!!
        click(live.view!!, R.id.ll_linear1)
        // next reads the intent itself, since only its class name and "url" extra are checked and
        // the activity is not started here.
        val learning = next(host)
        assertEquals(LearningPowerActivity::class.java.name, learning.component!!.className)
        assertEquals("https://www.xuexi.cn/", learning.getStringExtra("url"))
        // Each triple is a tile, its page's header and the URL loaded into the WebView inside
        // R.id.webView.
        for ((tile, title, url) in listOf(Triple(R.id.jyfw_linear1, "江宁教育", Api.JNJY), Triple(R.id.jy_linear1, "文化江宁", Api.JNQWHG),
                Triple(R.id.kjkp_linear1, "科技科普", Api.JSNJJNKP), Triple(R.id.jk_linear1, "江宁医院", Api.NJJNYY),
                Triple(R.id.jk_linear2, "江宁中医院", Api.JNQZYY), Triple(R.id.jn_linear1, "政务服务", Api.ZWFW))) {
            click(live.view!!, tile)
            val page = startedBy(host).get()
            assertEquals(title, text(page.view(), R.id.headerTitle))
            assertEquals(url, shadowOf(page.findViewById<ViewGroup>(R.id.webView).getChildAt(0) as android.webkit.WebView).lastLoadedUrl)
        }
    }

    @Test
    fun e10SnapshotFeed() {
        val feed = snapshots<SnapShotSuggestFragment>(R.id.suggest)
        val rv = feed.view!!.findViewById<RecyclerView>(R.id.recycle_view)
        val item = rowWith(rv, "主动让座的中学生")
        val server = row("civilization/getCivilizedScene.do", "{}", "1")
        // Counts are compared as strings, exactly as the server's "commentCount" and "likeCount"
        // for scene 1.
        assertEquals(server.get("commentCount").asString, text(item, R.id.commentNum))
        assertEquals(server.get("likeCount").asString, text(item, R.id.like_num))
        item.performClick()
        assertEquals("主动让座的中学生", text(startedBy(feed.activity!!).get().view(), R.id.titleT))
    }

    @Test
    fun e11MySnapshots() {
        logIn(U3)
        val mine = snapshots<SnapShotMineFragment>(R.id.mine)
        val rv = mine.view!!.findViewById<RecyclerView>(R.id.recycle_view)
        // Waits until the user's list shows a known row before comparing it whole.
        rowWith(rv, "清晨扫雪的环卫工人")
        // The first page of U3's own scenes: beginNum 0, at most 10 rows.
        val server = api("civilization/getMyCivilizedScene.do", "{\"beginNum\":0,\"pageLineMax\":10}").getAsJsonArray("data")
        // The laid-out titles must match the server's titles in the same order.
        assertEquals(server.map { it.asJsonObject.get("title").asString }, titles(rv))
        // Scene 1 is in the public feed but is not U3's, so it must be absent here.
        assertTrue("主动让座的中学生" !in titles(rv))
    }

    @Test
    fun e12LikeSnapshot() {
        val loggedOut = snapshots<SnapShotSuggestFragment>(R.id.suggest)
        // Logged out, the heart opens the login screen instead of liking.
        click(rowWith(loggedOut.view!!.findViewById(R.id.recycle_view), "清晨扫雪的环卫工人"), R.id.like_icon)
        assertEquals(LoginAndRegistActivity::class.java.name, next(loggedOut.activity!!).component!!.className)

        logIn(U1)
        // A new feed after logIn, so rows load with U1's like state.
        val feed = snapshots<SnapShotSuggestFragment>(R.id.suggest)
        val rv = feed.view!!.findViewById<RecyclerView>(R.id.recycle_view)
        val before = row("civilization/getCivilizedScene.do", "{}", "2")
        // The step is -1 if U1 already likes scene 2, else +1.
        val step = if (before.get("likeStatus").asString == "1") -1 else 1
        val item = rowWith(rv, "清晨扫雪的环卫工人")
        // The click waits until the row shows the server's count, so the tap is not applied to
        // stale data.
        until { text(item, R.id.like_num) == before.get("likeCount").asString }
        click(item, R.id.like_icon)
        until { text(item, R.id.like_num) == "${before.get("likeCount").asInt + step}" }
        // Example: likeCount 3, not liked, step +1; the row shows 4 and the server returns 4.
        assertEquals(before.get("likeCount").asInt + step, row("civilization/getCivilizedScene.do", "{}", "2").get("likeCount").asInt)

        item.performClick()
        val detail = startedBy(feed.activity!!).get()
        // Tapping the detail's like undoes the feed's like, so the detail shows the count before
        // it at once and the server then returns to it.
        click(detail.view(), R.id.dianzan_image)
        assertEquals(before.get("likeCount").asString, text(detail.view(), R.id.likedCount))
        until { row("civilization/getCivilizedScene.do", "{}", "2").get("likeCount").asString == before.get("likeCount").asString }
    }

    /** The detail of snapshot 1 (主动让座的中学生), opened from the feed. */
    private fun snapshotDetail(): Activity {
        val feed = snapshots<SnapShotSuggestFragment>(R.id.suggest)
        rowWith(feed.view!!.findViewById(R.id.recycle_view), "主动让座的中学生").performClick()
        return startedBy(feed.activity!!).get()
    }

    @Test
    fun e13SnapshotDetail() {
        val detail = snapshotDetail()
        // The detail's header is "详情"; the description's text ends with the scene's description.
        assertEquals("详情", text(detail.view(), R.id.headerTitle))
        assertTrue(text(detail.view(), R.id.description).endsWith("公交车上中学生主动给老人让座。"))
        // rows waits for at least one image; equality with 1 also rules out a second.
        assertEquals(1, rows(detail.findViewById(R.id.image_recycle_view), 1).size)
        rowWith(detail.findViewById(R.id.comment_recycle_view), "好样的，为这位同学点赞。")
        // turned, the screen is made anew: the old one hears no more events
        detail.recreate()
        // Runs the main looper's pending work so the old instance's teardown has finished before
        // the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(EventBus.getDefault().isRegistered(detail))
    }

    @Test
    fun e14CommentOnSnapshot() {
        var detail = snapshotDetail()
        click(detail.view(), R.id.comment_icon)
        // Logged out, the comment icon only shows "请先登录".
        until { toast() == "请先登录" }

        logIn(U1)
        // A fresh detail is opened after login so it loads as U1.
        detail = snapshotDetail()
        click(detail.view(), R.id.comment_icon)
        // The comment box is the latest popup window the application shows.
        val pop = until { shadowOf(app).latestPopupWindow }.contentView
        click(pop, R.id.release_comment)
        // An empty comment is refused with "评论内容不能为空".
        assertEquals("评论内容不能为空", toast())
        // nanoTime makes the text unique, so rowWith cannot match a comment left by an earlier
        // run.
        val comment = "随手拍评论" + System.nanoTime()
        pop.findViewById<EditText>(R.id.comment_et_edit).setText(comment)
        click(pop, R.id.release_comment)
        rowWith(detail.findViewById(R.id.comment_recycle_view), comment)
    }

    /** The thread of the seed comment on snapshot 1, opened from its detail. */
    private fun thread(): Activity {
        val detail = snapshotDetail()
        // The seed comment's row opens its thread screen.
        rowWith(detail.findViewById(R.id.comment_recycle_view), "好样的，为这位同学点赞。").performClick()
        return startedBy(detail).get()
    }

    @Test
    fun e15SnapshotCommentThreadAndReply() {
        logIn(U3)
        val thread = thread()
        assertEquals("评论", text(thread.view(), R.id.headerTitle))
        // The thread's content view ends with the seed comment's text.
        assertTrue(text(thread.view(), R.id.content).endsWith("好样的，为这位同学点赞。"))
        click(thread.view(), R.id.comment_icon)
        val pop = until { shadowOf(app).latestPopupWindow }.contentView
        val reply = "回复" + System.nanoTime()
        pop.findViewById<EditText>(R.id.comment_et_edit).setText(reply)
        // The reply is posted from the thread's popup and must appear in the thread's own list.
        click(pop, R.id.release_comment)
        rowWith(thread.findViewById(R.id.comment_recycle_view), reply)
    }

    @Test
    fun e16LikeSnapshotComment() {
        logIn(U2)
        val thread = thread()
        // Comment 4 of scene 1 as the server holds it before the tap.
        val before = row("civilization/getSceneComment.do", "{\"civilizedSceneId\":\"1\"}", "4")
        // The thread header shows that comment's like count.
        assertEquals(before.get("likeCount").asString, text(thread.view(), R.id.likedCount))
        val step = if (before.get("likeStatus").asString == "1") -1 else 1
        click(thread.view(), R.id.dianzan_image)
        // The shown count changes at the tap, before the server is read again.
        assertEquals("${before.get("likeCount").asInt + step}", text(thread.view(), R.id.likedCount))
        // The server then converges on the same count, e.g. 2 before and not liked gives 3.
        until { row("civilization/getSceneComment.do", "{\"civilizedSceneId\":\"1\"}", "4").get("likeCount").asInt == before.get("likeCount").asInt + step }
    }

    @Test
    fun e17PublishSnapshot() {
        val snap = counterparts<SnapShotFragment>(R.id.tab3)
        val host = snap.activity!!
        click(snap.view!!, R.id.release)
        // Logged out, release shows "请先登录" and starts LoginAndRegistActivity.
        until { toast() == "请先登录" }
        assertEquals(LoginAndRegistActivity::class.java.name, next(host).component!!.className)

        logIn(U2)
        click(snap.view!!, R.id.release)
        // Logged in as U2, release shows "请先注册成志愿者" and starts RegisteVolunteerActivity; U1 next
        // reaches the release screen.
        until { toast() == "请先注册成志愿者" }
        assertEquals(RegisteVolunteerActivity::class.java.name, next(host).component!!.className)

        logIn(U1)
        click(snap.view!!, R.id.release)
        val release = startedBy(host).get()
        val title = "随手拍" + System.nanoTime()
        release.findViewById<EditText>(R.id.title_message).setText(title)
        release.findViewById<EditText>(R.id.description).setText("路口有志愿者引导过马路")
        click(release.view(), R.id.right)
        // A title and description alone are refused with "请选择图片".
        until { toast() == "请选择图片" }

        // the most pictures, eight, in picks of at most three; the add tile then goes
        val grid = release.findViewById<RecyclerView>(R.id.recycleView)
        // Eight 2048-byte files where byte i is i times n cut to a byte, so each file differs from
        // the others from byte 1 on and the set compare below tells them apart.
        val files = (1..8).map { n -> File.createTempFile("picked$n", ".jpg").apply { writeBytes(ByteArray(2048) { (it * n).toByte() }) } }
        // chunked(3) gives picks of 3, 3 and 2 files.
        for (three in files.chunked(3)) {
            val shown = grid.adapter!!.itemCount
            // The add tile is last, so it is clicked at itemCount - 1: index 0, then 3, then 6.
            rows(grid, shown)[shown - 1].performClick()
            pick(release, "image/*", *three.toTypedArray())
        }
        // rows waits for at least 8; equality also rules out a ninth tile.
        assertEquals(8, rows(grid, 8).size)
        click(release.view(), R.id.right)
        // Waits for the release's eight uploads to be queued before waiting on the success dialog.
        queuedFor(release, 8)
        until { ShadowDialog.getLatestDialog()?.let { dialogTexts().contains("发布成功") } }
        requestsDone()

        // The unique title matches exactly one row, else single throws.
        val mine = api("civilization/getMyCivilizedScene.do", "{}").getAsJsonArray("data").map { it.asJsonObject }.single { it.get("title").asString == title }
        val pictures = mine.get("picture").asString.split(",")
        // Every stored picture path starts with "image/1_".
        assertTrue(pictures.all { it.startsWith("image/1_") })
        // Each stored picture is downloaded from BASE_FILE_URL and compared byte for byte as a
        // set, so upload order does not matter but every picked file must arrive unchanged.
        assertEquals(files.map { it.readBytes().toList() }.toSet(), pictures.map { URL(Api.BASE_FILE_URL + it).readBytes().toList() }.toSet())
    }
}
