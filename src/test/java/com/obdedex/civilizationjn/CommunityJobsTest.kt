package com.obdedex.civilizationjn

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.JsonObject
import com.obdedex.civilizationjn.ui.activitys.*
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL
import java.time.Duration
import java.util.UUID

/** Section D: the community tab (posts, comments, likes, reports, home pages, publishing, help requests, the map). */
@RunWith(RobolectricTestRunner::class)
class CommunityJobsTest : AppTest() {

    /**
     * Every controller this class built. close walks the list newest first, so screens are torn
     * down in the reverse of the order they were opened.
     */
    private val opened = mutableListOf<ActivityController<out Activity>>()

    @After
    fun close() {
        // pickAddress sets this property. Clearing it means a later test starts with no location,
        // which pickAddressOnMap relies on when it expects the map to fail.
        System.clearProperty("amap.location")
        // a screen that did not close stays registered: drop ours so later tests get one subscriber
        for (c in opened.reversed()) {
            // runCatching lets the loop go on when a lifecycle step fails for one controller, such
            // as one whose activity already finished, so the remaining screens are still closed.
            runCatching { c.pause().stop().destroy() }
            // This unregisters the activity from EventBus if destroy left it registered.
            if (EventBus.getDefault().isRegistered(c.get())) EventBus.getDefault().unregister(c.get())
        }
    }

    // ---- moving through the app ----

    private fun <A : Activity> open(c: ActivityController<A>) = c.also { opened += it }
    /**
     * Builds and shows the activity, then records its controller for close.
     */
    private fun <A : Activity> open(cls: Class<A>) = open(start(cls))
    /**
     * Waits for the activity that from started last, shows it, records it and returns the
     * activity.
     */
    private fun next(from: Activity) = open(startedBy(from)).get()

    /**
     * Advances the main looper's clock by 100 ms and runs what falls due. Each until turn also
     * idles and sleeps 20 ms inside waitFor.
     */
    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    /**
     * This replaces the base class's 50 ms step with settle's 100 ms.
     */
    override fun <T> until(done: () -> T?): T = waitFor { settle(); done() }

    /**
     * A depth-first list of the view and all of its descendants, with each group listed before its
     * children.
     */
    private fun View.views(): List<View> =
        if (this is ViewGroup) listOf(this) + (0 until childCount).flatMap { getChildAt(it).views() } else listOf(this)
    /**
     * Finds the first TextView whose trimmed text equals t exactly, or gives null. AppTest.row
     * matches by contains instead.
     */
    private fun View.text(t: String) = views().filterIsInstance<TextView>().firstOrNull { it.text.toString().trim() == t }
    private fun Activity.text(t: String) = window.decorView.text(t)
    /**
     * performClick returns false when the view has no click listener, so the assert fails on a
     * dead button.
     */
    private fun Activity.tap(id: Int) = assertTrue(findViewById<View>(id).performClick())
    private fun Activity.type(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    private fun View.str(id: Int) = findViewById<TextView>(id).text.toString().trim()
    /**
     * The drawable's source resource id, which the tests compare with mipmap ids to read an icon's
     * state.
     */
    private fun ImageView.res() = shadowOf(drawable).createdFromResId

    /** Row [i] of a list, scrolled into view. */
    private fun RecyclerView.row(i: Int): View {
        // The holder only exists after layout, which runs on the looper, so until waits for it.
        scrollToPosition(i)
        return until { findViewHolderForAdapterPosition(i)?.itemView }
    }

    /** [f] of each row in turn (rows are reused as the list scrolls, so each is read while shown). */
    private fun <T> RecyclerView.rows(f: (View) -> T) = (0 until adapter!!.itemCount).map { f(row(it)) }
    /**
     * Reads the rows one at a time and takes the index of the first row holding a TextView with
     * exactly has, then scrolls that row back into view. The whole scan repeats inside until, so a
     * row that only appears after a reload is still found.
     */
    @JvmName("rowHaving") private fun RecyclerView.row(has: String) = until { rows { it.takeIf { r -> r.text(has) != null } }.indexOfFirst { it != null }.takeIf { it >= 0 }?.let { row(it) } }

    /** MainActivity on the community tab; [nearby] switches to its help requests. */
    private fun community(nearby: Boolean = false): Pair<MainActivity, RecyclerView> {
        // This opens a new MainActivity on every call.
        val main = open(MainActivity::class.java).get()
        (main.text(main.getString(R.string.community))!!.parent as View).performClick()
        val tab = main.findViewById<View>(R.id.frame_content)
        // Taps the switch to the help request list, which must have a click listener.
        if (nearby) assertTrue(main.findViewById<View>(R.id.nearby).performClick())
        // Filtering on isShown picks the visible list among those sharing this id, and the wait
        // lasts until that list has rows.
        val list = until {
            tab.views().filterIsInstance<RecyclerView>().firstOrNull { it.id == R.id.recycle_view && it.isShown && it.adapter!!.itemCount > 0 }
        }
        return main to list
    }

    /**
     * Opens the publish menu, clicks item in the newest popup window and returns the screen that
     * the click started.
     */
    private fun popup(main: MainActivity, item: Int): Activity {
        main.tap(R.id.postMessage)
        assertTrue(shadowOf(app).latestPopupWindow.contentView.findViewById<View>(item).performClick())
        return next(main)
    }

    /**
     * Waits for a dialog that is showing and returns its window's decor view.
     */
    private fun dialog(): View = until { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView }
    /**
     * Waits until the newest dialog is showing and holds exactly t, then returns that dialog so
     * its buttons can be reached.
     */
    private fun dialogSays(t: String) = until { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.window!!.decorView.text(t) != null } }
    /**
     * Waits until a toast with exactly t has been shown.
     */
    private fun toast(t: String) = until { ShadowToast.showedToast(t) }

    // ---- the server stand-in ----

    private fun api(name: String, body: JsonObject) = api(name, body.toString())

    private fun file(key: String) = URL(System.getProperty("civilizationjn.server") + key).readBytes()

    /**
     * Numbers stay JSON numbers and everything else becomes a string: 31.9 goes in as a number,
     * while "2" stays a string.
     */
    private fun json(vararg kv: Pair<String, Any>) = JsonObject().apply {
        kv.forEach { (k, v) -> if (v is Number) addProperty(k, v) else addProperty(k, v.toString()) }
    }

    /** The row of an endpoint's full list with this description. */
    private fun find(name: String, desc: String) = api(name)["data"].asJsonArray.map { it.asJsonObject }.first { it["description"].asString == desc }
    private fun post(desc: String) = find("community/getCommunityArticle.do", desc)

    /** A post of the logged-in user, made for one test. */
    private fun newPost(cat: String = "2", type: String = "words", picture: String = ""): String {
        // The UUID keeps the description unique on the server that all tests share, so post(desc)
        // finds exactly this post.
        val desc = "post " + UUID.randomUUID()
        assertEquals("200", api("community/releaseCommunityArticle.do",
            json("type" to type, "title" to "t $desc", "description" to desc, "categoryId" to cat, "picture" to picture))["returnCode"].asString)
        return desc
    }

    private fun newHelp(urgent: String = "0"): String {
        val desc = "help " + UUID.randomUUID()
        // urgent is sent as the string "0" or "1", while latitude and longitude go in as numbers.
        assertEquals("200", api("community/sendHelp.do", json("description" to desc, "address" to "江苏省南京市江宁区",
            "detailedAd" to "1栋", "urgent" to urgent, "latitude" to 31.9, "longitude" to 118.8))["returnCode"].asString)
        return desc
    }

    /**
     * Opens the community tab, taps the row holding desc and returns the detail screen it starts.
     */
    private fun openPost(desc: String): RecommendDetailActivity {
        val (main, list) = community()
        list.row(desc).performClick()
        return next(main) as RecommendDetailActivity
    }

    // ---- D1 to D10: posts ----

    @Test
    fun postsByCategory() {
        logIn(U2)
        val mine = newPost(cat = "2")
        val (_, list) = community()
        val chips = list.rootView.findViewById<RecyclerView>(R.id.recyclerView_type)
        // Waits for the four category chips. Chip 0 shows every category, and chip i shows
        // categoryId i, as the later steps and publishImageAndVideoPosts bear out.
        assertEquals(listOf("所有", "文明新风", "志愿服务", "邻里互助"), until { chips.rows { it.str(R.id.name) }.takeIf { it.size == 4 } })
        // The new post must be listed while chip 0 is selected.
        list.row(mine)
        chips.row(3).performClick()
        // requestsDone makes the checks below read the reloaded list, not the old one.
        requestsDone()
        // With chip 3 selected the list may be empty, or it shows only category 3 rows, and the
        // category 2 post must be gone.
        until { list.adapter!!.itemCount == 0 || list.rows { it.str(R.id.type) }.all { it == "邻里互助" } }
        assertTrue(list.rows { it.text(mine) }.all { it == null })
        chips.row(2).performClick()
        requestsDone()
        // Chip 2 shows only category 2 rows, and the new post among them.
        until { list.rows { it.str(R.id.type) }.all { it == "志愿服务" } && list.rows { it.text(mine) }.any { it != null } }
        chips.row(0).performClick()
        requestsDone()
        // Back on chip 0, more than one category shows.
        until { list.rows { it.str(R.id.type) }.toSet().size > 1 }
    }

    @Test
    fun readPost() {
        logIn(U1)
        // The empty middle entry of the picture list is dropped, so both the row and the detail
        // show two images.
        val desc = newPost(cat = "1", type = "picture", picture = "image/article1.png,,image/article2.png")
        api("community/insertCommunityComment.do", json("communityId" to post(desc)["id"].asString, "content" to "一楼"))
        val (main, list) = community()
        val row = list.row(desc)
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.picture_linear).visibility)
        assertEquals(2, row.findViewById<RecyclerView>(R.id.recycleView).adapter!!.itemCount)
        row.performClick()
        val detail = next(main)
        assertEquals("t $desc", detail.findViewById<TextView>(R.id.titleT).text)
        detail.findViewById<RecyclerView>(R.id.comment_recycle_view).row("一楼")
        val images = detail.findViewById<RecyclerView>(R.id.image_recycle_view)
        assertEquals(2, images.adapter!!.itemCount)
        // Tapping the second image opens a dialog whose ViewPager holds both images.
        images.row(1).performClick()
        assertTrue(dialog().views().any { it is android.support.v4.view.ViewPager && it.adapter!!.count == 2 })
        // turned, the screen is made anew: the old one hears no more events
        detail.recreate()
        // idle() lets the recreation finish before the old instance is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(EventBus.getDefault().isRegistered(detail))
    }

    @Test
    fun likePostTwice() {
        logIn(U2)
        val desc = newPost()
        val (main, list) = community()
        val row = list.row(desc)
        // A new post starts at zero likes. The first tap shows 1, the second tap shows 0 again,
        // and the server count ends at 0.
        assertEquals("0", row.str(R.id.like_num))
        row.findViewById<View>(R.id.like).performClick()
        until { row.str(R.id.like_num) == "1" }
        row.findViewById<View>(R.id.like).performClick()
        until { row.str(R.id.like_num) == "0" }
        assertEquals("0", post(desc)["likeCount"].asString)
        // the detail's like flips at once, and the list reloads when the server took it
        row.performClick()
        val detail = next(main)
        detail.tap(R.id.dianzan_image)
        // The detail shows the new count right after the tap, before any reply arrives.
        assertEquals("1", detail.findViewById<TextView>(R.id.likedCount).text)
        // The list picks up the like only after a reload, so the check waits for it.
        until { list.row(desc).str(R.id.like_num) == "1" }
        assertEquals("1", post(desc)["likeCount"].asString)
    }

    @Test
    fun commentOnPost() {
        logIn(U2)
        val desc = newPost()
        val detail = openPost(desc)
        detail.tap(R.id.comment_icon)
        val pop = shadowOf(app).latestPopupWindow.contentView
        val send = pop.findViewById<View>(R.id.release_comment)
        // The send button starts disabled while the comment box is empty.
        assertFalse(send.isEnabled)
        // blanks enable the button; the server turns them away
        pop.findViewById<EditText>(R.id.comment_et_edit).setText("   ")
        assertTrue(send.isEnabled)
        send.performClick()
        toast("评论内容不能为空")
        // The second comment is written in a fresh popup, read again from latestPopupWindow.
        detail.tap(R.id.comment_icon)
        val pop2 = shadowOf(app).latestPopupWindow.contentView
        pop2.findViewById<EditText>(R.id.comment_et_edit).setText("说得好")
        pop2.findViewById<View>(R.id.release_comment).performClick()
        detail.findViewById<RecyclerView>(R.id.comment_recycle_view).row("说得好")
        // Only the second comment counts: the whitespace comment was refused.
        assertEquals("1", post(desc)["commentCount"].asString)
    }

    @Test
    fun commentThreadAndReply() {
        logIn(U1)
        val desc = newPost()
        api("community/insertCommunityComment.do", json("communityId" to post(desc)["id"].asString, "content" to "楼主好"))
        val detail = openPost(desc)
        detail.findViewById<RecyclerView>(R.id.comment_recycle_view).row("楼主好").performClick()
        val thread = next(detail)
        assertEquals("楼主好", thread.findViewById<TextView>(R.id.content).text.trim())
        // The empty view shows because the comment has no replies yet.
        assertEquals(View.VISIBLE, until { thread.findViewById<View>(R.id.empty).takeIf { it.isShown } }.visibility)
        thread.tap(R.id.comment_icon)
        val pop = shadowOf(app).latestPopupWindow.contentView
        pop.findViewById<EditText>(R.id.comment_et_edit).setText("谢谢")
        pop.findViewById<View>(R.id.release_comment).performClick()
        thread.findViewById<RecyclerView>(R.id.comment_recycle_view).row("谢谢")
    }

    @Test
    fun likeComment() {
        logIn(U2)
        val desc = newPost()
        api("community/insertCommunityComment.do", json("communityId" to post(desc)["id"].asString, "content" to "赞一个"))
        val detail = openPost(desc)
        val comments = detail.findViewById<RecyclerView>(R.id.comment_recycle_view)
        comments.row("赞一个").findViewById<View>(R.id.dianzan_image).performClick()
        until { comments.row("赞一个").str(R.id.likedCount) == "1" }
        // the thread's heart flips at once and the post's comment list follows
        comments.row("赞一个").performClick()
        val thread = next(detail)
        thread.tap(R.id.dianzan_image)
        // The thread's count drops from 1 to 0 at once.
        assertEquals("0", thread.findViewById<TextView>(R.id.likedCount).text)
        // The post's comment list follows after the unlike.
        until { comments.row("赞一个").str(R.id.likedCount) == "0" }
    }

    @Test
    fun collectPost() {
        logIn(U2)
        val desc = newPost()
        val detail = openPost(desc)
        val icon = detail.findViewById<ImageView>(R.id.collect)
        detail.tap(R.id.collect)
        toast("收藏成功")
        // After the first tap the icon shows the pressed state and the server's collectionStatus
        // is "1". The second tap turns the icon back.
        assertEquals(R.mipmap.collect_press, icon.res())
        assertEquals("1", post(desc)["collectionStatus"].asString)
        detail.tap(R.id.collect)
        toast("取消收藏成功")
        assertEquals(R.mipmap.collect_normal, icon.res())
    }

    @Test
    fun reportPost() {
        // This test has not logged in yet, so the report button is expected to lead to the login
        // screen first.
        val (main, list) = community()
        list.row(0).performClick()
        val detail = next(main)
        detail.tap(R.id.right)
        assertEquals(LoginAndRegistActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
        logIn(U2)
        detail.tap(R.id.right)
        val form = dialog()
        // Pressing OK with no text gives a toast and leaves the form open, so the same form is
        // filled in next.
        form.findViewById<View>(R.id.ok).performClick()
        toast("请输入举报内容")
        form.findViewById<EditText>(R.id.content).setText("广告")
        form.findViewById<View>(R.id.ok).performClick()
        dialogSays("举报此内容成功")
    }

    @Test
    fun userHomePage() {
        logIn(U3)
        val desc = newPost()
        val (main, list) = community()
        list.row(desc).findViewById<View>(R.id.userImage).performClick()
        val home = next(main) as HomePageActivity
        // The user with id 3 supplies the name and birthday that the home page is expected to show
        // for the author of this post.
        val user = api("user/getUserInfo.do", json("id" to "3"))["data"].asJsonObject
        until { home.findViewById<TextView>(R.id.nikeName).text == user["nickName"].asString }
        assertEquals(R.mipmap.zhiyuanzhe_icon, home.findViewById<ImageView>(R.id.volunteers_icon).res())
        until { home.findViewById<TextView>(R.id.tv_nick_name).text == user["nickName"].asString }
        // Only the first ten characters of the stored birthday are expected on screen.
        assertEquals(user["birthday"].asString.substring(0, 10), home.findViewById<TextView>(R.id.tv_birthday).text)
        // The first list with this id in the window is the user's post history.
        val history = home.window.decorView.views().filterIsInstance<RecyclerView>().first { it.id == R.id.recycle_view }
        history.row(desc).findViewById<View>(R.id.like).performClick()
        until { history.row(desc).str(R.id.like_num) == "1" }
    }

    @Test
    fun publishImageAndVideoPosts() {
        logIn(U1)
        val (main, _) = community()
        // The loop runs twice: once for a picture post and once for a video post.
        for ((item, key) in listOf(R.id.imageType to "picture", R.id.videoType to "video")) {
            val form = popup(main, item) as PostMessageActivity
            // A loading dialog covers the form until the categories arrive.
            until { !ShadowDialog.getLatestDialog().isShowing } // the categories are in
            form.tap(R.id.messageType)
            // The third item in the category picker is stored as categoryId "3".
            shadowOf(until { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing } }).clickOnItem(2)
            assertEquals("邻里互助", form.findViewById<TextView>(R.id.messageType).text)
            val desc = "$key " + UUID.randomUUID()
            form.type(R.id.title_message, "标题")
            form.type(R.id.content, desc)
            // two pictures, or one video
            val picked = (1..(if (key == "picture") 2 else 1)).map { File(app.cacheDir, "picked$it.$key").apply { writeBytes(UUID.randomUUID().toString().toByteArray()) } }
            // Pictures are picked from the first cell of the picture grid, and a video from its
            // own button.
            if (key == "picture") form.findViewById<RecyclerView>(R.id.recycleView).row(0).performClick() else form.tap(R.id.video)
            pick(form, if (key == "picture") "image/*" else "video/*", *picked.toTypedArray())
            // With two pictures picked, the grid holds three cells.
            if (key == "picture") assertEquals(3, form.findViewById<RecyclerView>(R.id.recycleView).adapter!!.itemCount)
            else assertEquals(View.VISIBLE, form.findViewById<View>(R.id.video_fram).visibility)
            form.tap(R.id.right)
            // both picture uploads end before the screen handles either
            if (key == "picture") queuedFor(form, 2)
            dialogSays("发布成功")
            requestsDone()
            // single requires exactly one stored post with this description.
            val p = api("community/getCommunityArticle.do")["data"].asJsonArray.map { it.asJsonObject }.single { it["description"].asString == desc }
            assertEquals(key, p["type"].asString)
            assertEquals("3", p["categoryId"].asString)
            val stored = p[key].asString.split(",")
            assertTrue(stored.toString(), stored.all { it.startsWith(if (key == "picture") "image/1_" else "video/1_") })
            // The files are compared as sets of byte lists, so the order of the uploads does not
            // matter.
            assertEquals(picked.map { it.readBytes().toList() }.toSet(), stored.map { file(it).toList() }.toSet())
        }
    }

    // ---- D11 to D15: help requests ----

    @Test
    @Config(qualifiers = "w360dp-h780dp") // a phone's height: a whole help row fits, as the load-more check needs
    fun helpRequestsWithLoadingMore() {
        logIn(U2)
        // Eleven requests are made and only the last is urgent. Newest first, it heads the list.
        val mine = (1..11).map { newHelp(urgent = if (it == 11) "1" else "0") }
        val (_, list) = community(nearby = true)
        val top = list.row(0)
        assertEquals(mine.last(), top.str(R.id.description))
        assertEquals(View.VISIBLE, top.findViewById<View>(R.id.if_urgent).visibility)
        // The first page holds 10 rows.
        assertEquals(10, list.adapter!!.itemCount)
        // Scrolling to the tenth row loads the next page, whose only row is the oldest request.
        list.smoothScrollToPosition(9)
        until { list.adapter!!.itemCount > 10 }
        assertEquals(mine.first(), list.row(10).str(R.id.description))
    }

    @Test
    fun acceptHelpRequest() {
        logIn(U2)
        val desc = newHelp()
        // U3 tries first and is refused. U1 then succeeds on the same list.
        logIn(U3)
        val (main, list) = community(nearby = true)
        list.row(desc).findViewById<View>(R.id.offerHelp).performClick()
        dialogSays("确认接受此相助任务？").findViewById<View>(R.id.confirm).performClick()
        dialogSays("您目前无法接相助单，请先申请成为白金志愿者或网格员").findViewById<View>(R.id.confirm).performClick()
        // Confirming the refusal starts the volunteer certification screen.
        assertEquals(VolunteerCertificationActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        logIn(U1)
        list.row(desc).findViewById<View>(R.id.offerHelp).performClick()
        dialogSays("确认接受此相助任务？").findViewById<View>(R.id.confirm).performClick()
        dialogSays("接单成功，请到我的相助里面查看详情!")
        // After the accept, the button shows the taken state and is disabled.
        until { list.row(desc).str(R.id.offerHelp) == "已接单" }
        assertFalse(list.row(desc).findViewById<View>(R.id.offerHelp).isEnabled)
    }

    @Test
    fun helpDetailOnMap() {
        logIn(U2)
        val desc = newHelp(urgent = "1")
        val (main, list) = community(nearby = true)
        list.row(desc).performClick()
        val detail = next(main) as HelpDetailActivity
        // The user with id 2 supplies the name and phone that the detail is expected to show.
        val me = api("user/getUserInfo.do", json("id" to "2"))["data"].asJsonObject
        assertEquals(me["nickName"].asString, detail.findViewById<TextView>(R.id.name).text)
        assertEquals(me["phoneNumber"].asString, detail.findViewById<TextView>(R.id.phone).text)
        // The detail shows address followed directly by detailedAd, with no separator.
        assertEquals("江苏省南京市江宁区1栋", detail.findViewById<TextView>(R.id.address).text)
        assertEquals(desc, detail.findViewById<TextView>(R.id.description).text)
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.if_urgent).visibility)
        assertEquals("提供帮助", detail.findViewById<TextView>(R.id.complete).text)
        // the poster is no volunteer: the server refuses and the detail offers registering
        detail.tap(R.id.complete)
        dialogSays("确认接受此相助任务？").findViewById<View>(R.id.confirm).performClick()
        dialogSays("您目前无法接相助单，请先注册为志愿者").findViewById<View>(R.id.confirm).performClick()
        assertEquals(RegisteVolunteerActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }

    /** D15 from the help form: the picked point's address lands in the form. */
    private fun pickAddress(form: Activity, at: String) {
        // The property holds "lat,lng", for example "31.95,118.83". The map lists this text as an
        // address, and the form shows it after the pick.
        System.setProperty("amap.location", at)
        // Granting the permissions first means tapping the address field asks for nothing.
        shadowOf(app).grantPermissions(*LOCATION)
        form.tap(R.id.addressLarge)
        val map = next(form) as ChoiceHelpAddressActivity
        map.findViewById<RecyclerView>(R.id.recyclerAddress).row(at).performClick()
        until { form.findViewById<TextView>(R.id.addressLarge).text.toString() == at }
        // Picking an address closes the map.
        assertTrue(map.isFinishing)
    }

    @Test
    fun postHelpRequest() {
        logIn(U2)
        val (main, _) = community()
        val form = popup(main, R.id.helpType) as PostHelpMessageActivity
        // An empty description gets a toast and nothing is posted.
        form.tap(R.id.commit)
        toast("请输入问题描述")
        val desc = "help " + UUID.randomUUID()
        form.type(R.id.description, desc)
        pickAddress(form, "31.95,118.83")
        form.type(R.id.detailed_ad, "3栋")
        // Choosing rb1 marks the request urgent, so the server stores urgent "1".
        form.findViewById<View>(R.id.rb1).performClick()
        form.tap(R.id.commit)
        dialogSays("需求发布成功")
        val h = find("community/getAllHelp.do", desc)
        assertEquals("1", h["urgent"].asString)
        // The coordinates from the picked point are checked to within 1e-9.
        assertEquals(31.95, h["latitude"].asDouble, 1e-9)
        assertEquals(118.83, h["longitude"].asDouble, 1e-9)
    }

    @Test
    fun pickAddressOnMap() {
        // Opened directly, with no login, as only the permission and map flow is tested here.
        val form = open(PostHelpMessageActivity::class.java).get()
        form.tap(R.id.addressLarge)
        val asked = shadowOf(form).lastRequestedPermission
        // Every permission that was asked for is answered with PERMISSION_DENIED.
        form.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        toast("请允许定位权限")
        // no fix: the map says so and lists nothing
        shadowOf(app).grantPermissions(*LOCATION)
        form.tap(R.id.addressLarge)
        val failed = next(form)
        toast("定位失败,请打开定位权限")
        assertEquals(0, failed.findViewById<RecyclerView>(R.id.recyclerAddress).adapter!!.itemCount)
        // Setting a location afterwards lets the same form pick an address.
        pickAddress(form, "32.01,118.78")
    }

    companion object {
        /**
         * Both location permissions, granted together wherever the map is opened.
         */
        val LOCATION = arrayOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
    }
}
