/*
 * Drives MainActivity's mine tab and the screens it opens, checking labels, toasts, dialogs,
 * started intents and what the backend stores after each action. mine starts MainActivity, taps
 * the tab by its position in tabView and returns MineFragment's view, setting main, which fromMine
 * and the started-intent checks read. Tests log a user in with logIn before opening screens and
 * often fetch expected values through api or rows. Several tests swap a static Api URL or a system
 * property and restore it in finally, since later tests share them. GraphicsMode NATIVE lets
 * bitmaps hold real pixels, which the QR decoding in activityQrCodes reads.
 */
package com.obdedex.civilizationjn

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.preference.Preference
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.*
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.obdedex.civilizationjn.mvp.presenter.HistoryHelpPresenter
import com.obdedex.civilizationjn.net.Api
import com.obdedex.civilizationjn.net.event.VolunteerRegisterEvent
import com.obdedex.civilizationjn.ui.activitys.*
import com.obdedex.civilizationjn.ui.fragments.*
import com.obdedex.civilizationjn.ui.pop.SharePop
import com.obdedex.civilizationjn.utils.MUtils
import com.obdedex.civilizationjn.utils.UserInfoManager
import com.obdedex.civilizationjn.utils.VariableUtil
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.*
import org.robolectric.util.ReflectionHelpers
import java.io.*
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date

/** The mine tab's jobs (jobs.md F1 to F18), from MainActivity's mine tab, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MineJobsTest : AppTest() {

    /**
     * Set by mine, so it is only usable after mine or fromMine.
     */
    private lateinit var main: Activity

    /**
     * The profile as the backend holds it, for comparing with the screen.
     */
    private fun user(id: String) = api("user/getUserInfo.do", """{"id":"$id"}""")["data"].asJsonObject

    /**
     * Id of the user UserInfoManager currently holds.
     */
    private fun uid() = UserInfoManager.getInstance().userInfo.id

    /** MainActivity with its mine tab chosen, its first replies in; the tab's view. */
    private fun mine(): View {
        main = start(MainActivity::class.java).get()
        (main.findViewById<ViewGroup>(R.id.tabView).getChildAt(1) as ViewGroup).getChildAt(3).performClick()
        // Waits for the first requests and idles the main looper so their replies are bound before
        // the view is returned.
        requestsDone()
        shadowOf(Looper.getMainLooper()).idle()
        return frag<MineFragment>(main)
    }

    private fun fromMine(id: Int): Activity = mine().findViewById<View>(id).let { open(main, it) }

    /**
     * Reified F lets filterIsInstance check the fragment type at run time; polled until such a
     * fragment has a view.
     */
    private inline fun <reified F : Fragment> frag(a: Activity): View =
        until { (a as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()?.view }

    /**
     * Substring match over every text under v.
     */
    private fun shown(v: View, s: String) = texts(v).any { it.contains(s) }
    private fun View.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    private fun Activity.visible(id: Int) = window.decorView.visible(id)
    private fun Activity.click(id: Int) = window.decorView.click(id)
    /**
     * All texts of the latest dialog joined with "|", so one assertion can span several views.
     */
    private fun dialog() = texts(ShadowDialog.getLatestDialog().window!!.decorView).joinToString("|")
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity
    /**
     * Asserts the class of the next started activity and returns its intent; no started activity
     * gives null and fails the assert.
     */
    private fun startsNext(a: Activity, cls: Class<*>) = started(a).also { assertEquals(cls.name, it?.component?.className) }

    /**
     * Searches the laid-out children of recycle_view under v for one containing title, retrying
     * until one appears.
     */
    private fun row(v: View, title: String): View = until {
        val rv = v.findViewById<RecyclerView>(R.id.recycle_view)
        (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { shown(it, title) }
    }

    // F1 header, logged out, and the login gate
    @Test
    fun loggedOutHeaderAndLoginGate() {
        val v = mine()
        assertEquals("请登录", v.text(R.id.nikeName))
        assertEquals("0", v.text(R.id.integral_num))
        assertEquals("0h", v.text(R.id.duration))
        assertEquals("签到", v.text(R.id.signStatus))
        assertFalse(v.visible(R.id.level))
        // Logged out, each header and menu item must start LoginAndRegistActivity.
        for (id in listOf(R.id.nikeName, R.id.duration_linear, R.id.image, R.id.people_info, R.id.sign_linear, R.id.share,
                R.id.service_record, R.id.activity_record, R.id.myHelp, R.id.my_collect, R.id.call_center, R.id.setting, R.id.data_analysis)) {
            v.click(id)
            startsNext(main, LoginAndRegistActivity::class.java)
        }
        // Only the latest toast is read, so this shows the last tap in the loop still gave it.
        assertEquals("请先登录", toast())
    }

    // F1 header, logged in
    @Test
    fun loggedInHeader() {
        val v = mine()
        // logged in from the header's own tap, which then opens nothing
        val login = open(main, v.findViewById(R.id.nikeName))
        login.findViewById<EditText>(R.id.phone).setText(U1)
        login.findViewById<EditText>(R.id.password).setText(PASSWORD)
        login.click(R.id.loginCommit)
        until { v.text(R.id.nikeName) == "文明志愿者" }
        // Once logged in the same tap starts nothing.
        v.click(R.id.nikeName)
        assertNull(started(main))
        val u = user("1")
        until { v.text(R.id.integral_num) == u["integral"].asString }
        assertEquals(u["duration"].asString + "h", v.text(R.id.duration))
        assertTrue(v.visible(R.id.volunteers_icon))
        // U1's level badge shows l1 and hides l2.
        assertTrue(v.visible(R.id.level) && v.visible(R.id.l1) && !v.visible(R.id.l2))
    }

    // F2 daily sign-in
    @Test
    fun dailySignIn() {
        logIn(account())
        val v = mine()
        v.click(R.id.sign_linear)
        until { v.text(R.id.signStatus) == "已签到" }
        // A fresh account starts at 0, so one sign-in gives 5 points, which the backend must also
        // store.
        assertEquals("5", v.text(R.id.integral_num))
        assertTrue(dialog().contains("签到成功"))
        // A second sign-in the same day only toasts and leaves the points at 5.
        v.click(R.id.sign_linear)
        assertEquals("今日已签到", toast())
        assertEquals("5", user(uid())["integral"].asString)
        // a new start reads the state from the server
        val again = mine()
        until { again.text(R.id.signStatus) == "已签到" }
    }

    // F3 change avatar
    @Test
    fun changeAvatar() {
        logIn(account())
        val v = mine()
        // pick taps the avatar, takes the recorded GET_CONTENT request and answers it with a file
        // URI, as a picker would.
        fun pick(file: File) {
            v.click(R.id.image)
            val asked = shadowOf(main).nextStartedActivityForResult.intent
            assertEquals(Intent.ACTION_GET_CONTENT, asked.action)
            shadowOf(main).receiveResult(asked, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        // A file that doesn't exist must end in the upload-failed toast.
        pick(File(app.cacheDir, "missing.jpg"))
        until { toast() == "上传失败" }
        // A 3000-byte file whose contents are compared with the uploaded copy below.
        val file = File(app.cacheDir, "me.jpg").apply { writeBytes(ByteArray(3000) { it.toByte() }) }
        pick(file)
        // Waits until the stored avatar starts with Api.AVATAR_NAME, then checks its suffix, the
        // backend's record and that the file served at BASE_FILE_URL + avatar has the same bytes.
        val avatar = until { UserInfoManager.getInstance().userInfo.avatar.takeIf { it.startsWith(Api.AVATAR_NAME) } }
        assertTrue(avatar.endsWith("_avatar.jpg"))
        assertEquals(avatar, user(uid())["avatar"].asString)
        assertArrayEquals(file.readBytes(), URL(Api.BASE_FILE_URL + avatar).readBytes())
    }

    // F4 personal information and editing
    @Test
    fun personalInfoAndEdit() {
        val phone = account().also { logIn(it) }
        val v = mine()
        val info = open(main, v.findViewById(R.id.people_info))
        assertEquals("个人信息", info.text(R.id.headerTitle))
        // The phone is masked to its first 3 and last 4 digits around four stars: 12345678901
        // gives 123****8901.
        until { info.text(R.id.tv_phone) == phone.take(3) + "****" + phone.takeLast(4) }
        assertEquals("保密", info.text(R.id.tv_sex))
        info.click(R.id.rl_sex)
        // Item 1 of the sex dialog stores sex 2 on the backend.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        until { user(uid())["sex"].asInt == 2 }
        // Lets the screen's own reply arrive before its label is read.
        requestsDone()
        assertEquals("女", info.text(R.id.tv_sex))

        val edit = open(info, info.findViewById(R.id.rl_nickname))
        val field = edit.findViewById<EditText>(R.id.edit)
        // The edit field is prefilled with the current nickname.
        assertEquals(info.text(R.id.tv_nick_name), field.text.toString())
        // Whitespace only is refused; the later value with surrounding spaces is saved trimmed.
        field.setText("  ")
        edit.click(R.id.right_text)
        assertEquals("请输入您的昵称", toast())
        val nick = "新昵称" + phone.takeLast(4)
        field.setText("  $nick ")
        edit.click(R.id.right_text)
        // The edit screen closes itself on success.
        until { edit.isFinishing }
        assertEquals("修改成功", toast())
        assertEquals(nick, user(uid())["nickName"].asString)
        // Sex is still 2, so saving the nickname leaves other fields alone.
        assertEquals(2, user(uid())["sex"].asInt)
        assertEquals(nick, info.text(R.id.tv_nick_name))
        // Both the info screen and the mine tab show the new nickname.
        assertEquals(nick, v.text(R.id.nikeName))
    }

    @Test
    fun anEditRefusedForAnEndedSessionKeepsTheStoredProfile() {
        val phone = account().also { logIn(it) }
        // Started directly with the extras the info screen would pass.
        val edit = start(EditActivity::class.java, Intent(app, EditActivity::class.java).putExtra("name", "昵称").putExtra("content", "新昵称")).get()
        // a login elsewhere ends the app's session
        api("user/login.do", """{"userName":"$phone","password":"${MUtils.md5_pass(PASSWORD)}"}""")
        edit.click(R.id.right_text)
        until { toast() == "登录已失效，请重新登录" }
        // After the refused edit the locally stored user is still this account.
        assertEquals(phone, UserInfoManager.getInstance().userInfo?.userName)
    }

    // F4 the user's info can't be had (no network): the screen closes its progress dialog and shows the user it holds
    @Test
    fun personalInfoWithoutNetwork() {
        logIn(U1)
        val url = Api.GET_USER_INFO
        // Port 1 on localhost refuses connections; finally restores the shared static URL.
        Api.GET_USER_INFO = "http://127.0.0.1:1/"
        try {
            val info = start(UserInfoActivity::class.java).get()
            // Any toast means the request failed; then the progress dialog must be closed and the
            // stored nickname shown.
            until { toast() }
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
            assertEquals("文明志愿者", info.text(R.id.tv_nick_name))
        } finally {
            Api.GET_USER_INFO = url
        }
    }

    // F5 volunteer status routing
    @Test
    fun volunteerStatusRouting() {
        val phone = account().also { logIn(it) }
        var info = fromMine(R.id.people_info)
        until { info.text(R.id.tv_phone).isNotEmpty() }
        // A non-volunteer has no status line and the register button opens registration.
        assertFalse(info.visible(R.id.info_status))
        info.click(R.id.register)
        startsNext(info, RegisteVolunteerActivity::class.java)

        // registered as a volunteer: status 0 asks to complete the information
        api("user/registerVolunteer.do", """{"name":"测试","phone":"$phone","validCode":"${sendCode(phone)}","listTeamId":["1"],"streetId":"1"}""")
        // A new screen so the status is read afresh.
        info = start(UserInfoActivity::class.java).get()
        until { info.text(R.id.info_status) == "申请成为网格员/白金志愿者" }
        info.click(R.id.info_status)
        startsNext(info, VolunteerCertificationActivity::class.java)

        // information sent: under review
        api("user/supplyVolunteerInfo.do", """{"idCard":"320115199001010011","birthday":"1990-01-01","education":"本科",
            "graduate":"南京大学","company":"江宁区文明办","isWgy":"0","siteId":"1"}""")
        // The event makes the open screen reload its status.
        EventBus.getDefault().post(VolunteerRegisterEvent())
        until { info.text(R.id.info_status) == "信息审核中" }
        info.click(R.id.info_status)
        assertEquals("志愿者信息审核中", toast())
        // Under review, the tap only toasts.
        assertNull(started(info))

        // a platinum volunteer has nowhere to go
        logIn(U1)
        info = start(UserInfoActivity::class.java).get()
        until { info.text(R.id.info_status) == "白金志愿者" }
        info.click(R.id.info_status)
        assertNull(started(info))
    }

    // F6 service hours
    @Test
    fun serviceHoursDetail() {
        logIn(U1)
        val d = fromMine(R.id.duration_linear)
        assertEquals("服务时长明细", d.text(R.id.headerTitle))
        row(d.window.decorView, "关爱空巢老人上门服务")
        row(d.window.decorView, "春节文明交通劝导")
        // A fresh account has no service hours, so the empty layout shows.
        logIn(account())
        val empty = start(DurationDetailActivity::class.java).get()
        until { empty.visible(R.id.Empty_layout) }
    }

    // F7 invite friends
    @Test
    fun inviteFriends() {
        val phone = account().also { logIn(it) }
        mine().click(R.id.share)
        val pop = shadowOf(app).latestPopupWindow
        // The SharePop is read from the popup's mOnDismissListener field, where the code finds it.
        val share = ReflectionHelpers.getField<SharePop>(pop, "mOnDismissListener").shareEntity!!
        // The share link carries the user's phone as refereeId.
        assertEquals(Api.SHARE_URL + "?refereeId=" + phone, share.shareUrl)
        assertEquals("快来注册文明江宁吧", share.content)
        // Choosing WeChat closes the popup before the success toast.
        pop.contentView.click(R.id.ll_wechat)
        assertFalse(pop.isShowing)
        until { toast() == "分享成功" }
    }

    // F8 my volunteer services
    private fun myServices(): Activity {
        logIn(U1)
        return fromMine(R.id.service_record)
    }

    @Test
    fun myVolunteerServices() {
        val s = myServices()
        assertEquals("志愿服务管理", s.text(R.id.headerTitle))
        val underway = frag<UnderWayServiceFragment>(s)
        row(underway, "关爱空巢老人上门服务")
        // The under-way list must not contain the to-start service.
        assertFalse(shown(underway, "社区环境清洁志愿活动"))
        row(frag<ToStartServiceFragment>(s), "社区环境清洁志愿活动")
        // The third page is selected directly so its FinishedServiceFragment gets created.
        s.findViewById<ViewPager>(R.id.viewpager).currentItem = 2
        row(frag<FinishedServiceFragment>(s), "春节文明交通劝导").performClick()
        // A finished service opens its detail with type 2; an under-way one with type 1.
        assertEquals(2, started(s)!!.getIntExtra("type", 0))
        row(underway, "关爱空巢老人上门服务").performClick()
        val detail = startedBy(s).get()
        assertEquals(1, detail.intent.getIntExtra("type", 0))
        assertEquals("活动地址：江宁区秣陵街道", detail.text(R.id.address))
    }

    // F9 check-in and check-out QR codes
    @Test
    fun activityQrCodes() {
        val s = myServices()
        row(frag<UnderWayServiceFragment>(s), "关爱空巢老人上门服务").performClick()
        val detail = startedBy(s).get()
        // Taps the button, decodes the dialog's QR bitmap with ZXing and returns the dialog texts,
        // "|" and the decoded text.
        fun qr(button: Int): String {
            detail.click(button)
            val bmp = (ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.qrImage).drawable as BitmapDrawable).bitmap
            val px = IntArray(bmp.width * bmp.height).also { bmp.getPixels(it, 0, bmp.width, 0, 0, bmp.width, bmp.height) }
            return dialog() + "|" + QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bmp.width, bmp.height, px)))).text
        }
        // Both the prompt and the payloads checkIn_2 and checkOut_2 must match.
        assertTrue(qr(R.id.signIn).matches(Regex(".*扫描此二维码完成签到.*\\|checkIn_2")))
        assertTrue(qr(R.id.signLeave).matches(Regex(".*扫描此二维码完成签退.*\\|checkOut_2")))
        // services not under way show no codes
        s.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        row(frag<ToStartServiceFragment>(s), "社区环境清洁志愿活动").performClick()
        // A to-start service's detail hides the sign-in button.
        assertFalse(startedBy(s).get().visible(R.id.signIn))
    }

    // F10 my practice activities
    @Test
    fun myPracticeActivities() {
        logIn(U1)
        val a = fromMine(R.id.activity_record)
        assertEquals("实践活动管理", a.text(R.id.headerTitle))
        val underway = frag<UnderWayActivityFragment>(a)
        row(underway, "非遗剪纸体验课").performClick()
        assertFalse(shown(underway, "家风家训故事分享会"))
        val detail = startedBy(a).get()
        // The start time is shown as yyyy.MM.dd HH:mm.
        assertEquals("活动开始时间：2024.01.01 09:00", detail.text(R.id.time))
        assertEquals("活动地址：秣陵街道新时代文明实践所", detail.text(R.id.address))
    }

    // F11 my help tasks
    @Test
    fun myHelpTasks() {
        val asker = account().also { logIn(it) }
        // The last 4 phone digits keep the description unique to this account.
        val desc = "帮忙取快递" + asker.takeLast(4)
        api("community/sendHelp.do", """{"description":"$desc","address":"江宁区","detailedAd":"1号","urgent":"1","latitude":31.95,"longitude":118.83}""")
        logIn(U1)
        val id = api("community/getAllHelp.do")["data"].asJsonArray.map { it.asJsonObject }.first { it["description"].asString == desc }["id"].asString
        // U1 accepts the request through the API, so it appears under U1's pending help.
        api("community/volunteerAgreeHelp.do", """{"offerId":"$id"}""")

        val h = fromMine(R.id.myHelp)
        assertEquals("社区相助管理", h.text(R.id.headerTitle))
        val toHelp = frag<ToHelpFragment>(h)
        until { toHelp.text(R.id.description) == desc }
        assertEquals(asker, toHelp.text(R.id.phone))
        // Address and detail are joined with no separator.
        assertEquals("江宁区1号", toHelp.text(R.id.address))
        assertTrue(toHelp.visible(R.id.if_urgent))
        // The complete tap waits for the list's own request to finish.
        requestsDone()
        toHelp.click(R.id.complete)
        until { dialog().contains("相助任务已完成") }
        assertTrue(api("community/getMyHelp.do", """{"type":"end"}""")["data"].asJsonArray.any { it.asJsonObject["description"].asString == desc })
        // The history row's completeTime starts with the prefix and today's yyyy.MM.dd, 11
        // characters.
        assertEquals("于" + SimpleDateFormat("yyyy.MM.dd").format(Date()), row(frag<HistoryHelpFragment>(h), desc).text(R.id.completeTime).take(11))
        // The completed task leaves the pending list.
        until { toHelp.text(R.id.description) != desc }
    }

    // F12 navigation to the person in need
    @Test
    fun navigateToPersonInNeed() {
        logIn(U1)
        val h = fromMine(R.id.myHelp)
        val toHelp = frag<ToHelpFragment>(h)
        val help = api("community/getMyHelp.do", """{"type":"begin"}""")["data"].asJsonArray[0].asJsonObject
        until { toHelp.text(R.id.description) == help["description"].asString }
        // Taps navigation, picks a map in the dialog and returns the started intent or null.
        fun choose(map: Int): Intent? {
            toHelp.click(R.id.navigation)
            ShadowDialog.getLatestDialog().findViewById<View>(map).performClick()
            return started(h)
        }
        // With no map apps installed, nothing starts and a toast shows.
        assertNull(choose(R.id.gaode))
        assertEquals("请先安装高德地图客户端", toast())
        // Registering the packages makes the app treat both maps as installed; the Tencent one
        // never is.
        for (p in listOf("com.autonavi.minimap", "com.baidu.BaiduMap"))
            shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = p })
        val amap = choose(R.id.gaode)!!
        assertEquals("com.autonavi.minimap", amap.`package`)
        assertTrue(amap.dataString!!.startsWith("androidamap://navi?"))
        val lat = Regex("&lat=([0-9.]+)").find(amap.dataString!!)!!.groupValues[1].toDouble()
        // bd09 to gcj02, with x_pi = pi * 3000 / 180
        val x = help["longitude"].asDouble - 0.0065
        val y = help["latitude"].asDouble - 0.006
        val xPi = Math.PI * 3000 / 180
        assertEquals((Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi)) * Math.sin(Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi)), lat, 1e-7)
        // Baidu gets the stored coordinates unconverted.
        assertTrue(choose(R.id.baidu)!!.dataString!!.startsWith(
            "baidumap://map/direction?destination=latlng:" + help["latitude"].asDouble + "," + help["longitude"].asDouble + "|name:"))
        assertNull(choose(R.id.tengxun))
        assertEquals("请先安装腾讯地图客户端", toast())
    }

    // F8, F11: a list that arrives after its screen is gone is dropped
    @Test
    fun listArrivingAfterTheScreenIsGone() {
        logIn(U1)
        // Opens the screen, waits for the fragment, lets its first requests finish, destroys it,
        // then calls the presenter directly and lets that reply arrive; the test passes if nothing
        // throws.
        fun <A : FragmentActivity, F : Fragment> gone(screen: Class<A>, cls: Class<F>, ask: (F) -> Unit) {
            val c = start(screen)
            val f = until { c.get().supportFragmentManager.fragments.firstOrNull { cls.isInstance(it) && it.view != null } }
            requestsDone()
            c.pause().stop().destroy()
            ask(cls.cast(f))
            requestsDone()
        }
        gone(MyServiceActivity::class.java, ToStartServiceFragment::class.java) { it.presenter.getMyFinishedService(VariableUtil.TOSTART) }
        gone(MyHelpActivity::class.java, HistoryHelpFragment::class.java) {
            // HistoryHelpFragment's presenter is read through its field by reflection.
            ReflectionHelpers.getField<HistoryHelpPresenter>(it, "presenter").getHistoryHelp(VariableUtil.END)
        }
    }

    // F13 my collections
    @Test
    fun myCollections() {
        logIn(account())
        // Collects article 1 under category 1 and article 2 under category 2.
        api("user/collectionArticle.do", """{"articleId":"1","category":"1"}""")
        api("user/collectionArticle.do", """{"articleId":"2","category":"2"}""")
        val c = fromMine(R.id.my_collect)
        assertEquals("我的收藏", c.text(R.id.headerTitle))
        until { shown(frag<CollectRecommendFragment>(c), "我们小区的垃圾分类做得越来越好了") }
        // Only the collected article is listed.
        assertFalse(shown(frag<CollectRecommendFragment>(c), "感谢热心邻居"))
        c.findViewById<ViewPager>(R.id.viewpager).currentItem = 1
        val talk = frag<CollectTalkAboutCivilizationFragment>(c)
        row(talk, "身边好人：拾金不昧的出租车司机").performClick()
        assertFalse(shown(talk, "身边好人：义务巡河十年的老党员"))
        val read = startsNext(c, TalkAboutCivilizationDetailActivity::class.java)!!
        assertEquals("身边好人：拾金不昧的出租车司机", read.getStringExtra("title"))
    }

    // F14 scanning a QR code
    @Test
    fun scanQrCode() {
        logIn(account())
        val v = mine()
        fun scan(code: String) {
            // The code to scan goes into the zbar.scan.result property before the tap; finally
            // clears it so it can't reach later tests.
            System.setProperty("zbar.scan.result", code)
            v.click(R.id.scan_linear)
            shadowOf(Looper.getMainLooper()).idle()
        }
        try {
            scan("actApply_5")
            until { toast() == "活动报名成功" }
            scan("checkIn_5")
            until { toast() == "活动签到成功" }
            // A repeated check-in is refused, and the check-out gives the user nonzero duration.
            scan("checkIn_5")
            until { toast() == "您已签到" }
            scan("checkOut_5")
            until { toast() == "活动签退成功" }
            assertNotEquals("0", user(uid())["duration"].asString)
            // A URL opens ImageDetailActivity; a bare prefix and plain text only show the raw
            // result in a dialog.
            scan("http://example.invalid/page")
            val web = startsNext(main, ImageDetailActivity::class.java)!!
            assertEquals("http://example.invalid/page", web.getStringExtra("url"))
            scan("checkIn")
            until { dialog().contains("扫描结果为：\ncheckIn") }
            scan("你好")
            until { dialog().contains("扫描结果为：\n你好") }
        } finally {
            System.clearProperty("zbar.scan.result")
        }
    }

    // F15 contact us
    @Test
    fun contactUsFeedback() {
        logIn(account())
        val c = fromMine(R.id.call_center)
        assertEquals("联系我们", c.text(R.id.headerTitle))
        c.click(R.id.commit)
        until { toast() == "请输入反馈内容" }
        c.findViewById<EditText>(R.id.content).setText("希望多组织周末活动")
        c.click(R.id.commit)
        // Waits until the dialog is showing with the success text.
        until { ShadowDialog.getLatestDialog()?.isShowing == true && dialog().contains("留言提交成功，感谢您的支持！") }
    }

    // F16 clear cache, F17 version
    private fun settings(key: String): Activity {
        logIn(U2)
        val s = fromMine(R.id.setting)
        // Polled until the preference list has its adapter.
        val list = until { s.findViewById<ListView>(android.R.id.list)?.takeIf { it.adapter != null } }
        // first throws if no preference has this key.
        val pos = (0 until list.adapter.count).first { (list.adapter.getItem(it) as Preference).key == key }
        // performItemClick delivers the tap as the list would.
        list.performItemClick(list.adapter.getView(pos, null, list), pos, list.adapter.getItemId(pos))
        return s
    }

    @Test
    fun clearCache() {
        settings("clear_cache")
        assertEquals("清除缓存成功", toast())
    }

    @Test
    fun appVersion() {
        val version = startedBy(settings("version_control")).get()
        assertEquals("版本控制", version.text(R.id.headerTitle))
        // The expected name comes from the package manager and must not be empty.
        val name = app.packageManager.getPackageInfo(app.packageName, 0).versionName
        assertTrue(name.isNotEmpty())
        assertEquals("当前版本：$name", version.text(R.id.version))
    }

    // F18 data analysis rankings
    @Test
    fun dataAnalysisRankings() {
        logIn(U1)
        val d = fromMine(R.id.data_analysis)
        assertEquals("数据信息", d.text(R.id.headerTitle))
        val rv = d.findViewById<RecyclerView>(R.id.recycle_view)
        fun rows() = (0 until rv.childCount).map { texts(rv.getChildAt(it)).joinToString(" ") }
        // Default ranking is streets by hours; setting the spinner text switches the metric, and
        // rb1 switches to units with their own metrics.
        until { rows() == listOf("1 东山街道 860小时", "2 秣陵街道 540小时", "3 淳化街道 310小时") }
        d.findViewById<EditText>(R.id.spinner).setText("志愿者人数")
        until { rows() == listOf("1 东山街道 152个", "2 秣陵街道 98个", "3 淳化街道 61个") }
        d.click(R.id.rb1)
        assertTrue(d.visible(R.id.spinner1))
        until { rows() == listOf("1 江宁区文明办 420小时", "2 江宁区人民医院 380小时", "3 江宁区图书馆 260小时") }
        d.findViewById<EditText>(R.id.spinner1).setText("活动场次")
        until { rows() == listOf("1 江宁区文明办 18场", "2 江宁区图书馆 12场", "3 江宁区人民医院 9场") }
    }
}
