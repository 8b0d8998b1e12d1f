/*
 * Robolectric tests of the account screens: logging in, sending SMS codes, registering, resetting
 * and changing a password, third-party sign-in and binding, and logging out. Each test drives real
 * activities and fragments by editing fields and clicking. It waits through until for asynchronous
 * replies, then checks toasts, the CApp login flag, the user info, the saved preferences and the
 * user record read back through record. Third-party answers are handed in as system properties,
 * which are cleared in finally blocks.
 */
package com.obdedex.civilizationjn

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.preference.Preference
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.google.gson.JsonObject
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.ui.activitys.LoginAndRegistActivity
import com.obdedex.civilizationjn.ui.activitys.MainActivity
import com.obdedex.civilizationjn.ui.activitys.RegisteVolunteerActivity
import com.obdedex.civilizationjn.ui.activitys.SettingActivity
import com.obdedex.civilizationjn.ui.activitys.ThreePartiesLoginActivity
import com.obdedex.civilizationjn.ui.fragments.LoginFragment
import com.obdedex.civilizationjn.ui.fragments.MineFragment
import com.obdedex.civilizationjn.ui.fragments.RegisterFragment
import com.obdedex.civilizationjn.utils.MUtils
import com.obdedex.civilizationjn.utils.UserInfoManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** What AccountJobsTest and VolunteerJobsTest share: the server stand-in's records, the screens. */
abstract class AccountJobsBase : AppTest() {
    /** A record the stand-in keeps, found with its store's own first(table, key, value). */
    fun record(table: String, key: String, value: String): JsonObject? = store().let {
        // The store's private first method is called by reflection. The result is cast to a
        // nullable JsonObject, and b3 asserts null here after a refused registration.
        it.javaClass.getDeclaredMethod("first", String::class.java, String::class.java, String::class.java)
            .apply { isAccessible = true }.invoke(it, table, key, value) as JsonObject?
    }

    /**
     * Reified so the fragment type can be filtered at runtime. The block yields null until a
     * fragment of that type exists and has a view, so the caller gets a fragment ready for
     * findViewById.
     */
    inline fun <reified F : Fragment> frag(a: Activity): F =
        until { (a as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()?.takeIf { it.view != null } }

    fun dialog(): Dialog = ShadowDialog.getLatestDialog()
    /**
     * True when some shown dialog is still showing and a text in its decor view contains s.
     */
    fun dialogShows(s: String) = ShadowDialog.getShownDialogs().any { d -> d.isShowing && texts(d.window!!.decorView).any { it.contains(s) } }
    fun View.edit(id: Int, s: String) = findViewById<EditText>(id).setText(s)
    val Activity.root: View get() = window.decorView
    val uid: String get() = UserInfoManager.getInstance().userInfo.id.toString()
}

/** Section B of jobs.md: the account. */
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest : AccountJobsBase() {

    /**
     * The same preference file in which the app saves username and password. The tests read it to
     * check saved credentials.
     */
    private val prefs get() = app.getSharedPreferences("civilizationjn_preferences", Context.MODE_PRIVATE)
    /**
     * The avatar URL is built from the civilizationjn.server property and used both in the sign-in
     * answers and in the expected extras, so those comparisons hold whatever the server address
     * is.
     */
    private val avatar get() = System.getProperty("civilizationjn.server") + "headportrait/u1.png"

    private fun loginScreen(): Pair<Activity, View> {
        val a = start(LoginAndRegistActivity::class.java).get()
        return a to frag<LoginFragment>(a).view!!
    }

    private fun started(a: Activity) = until { shadowOf(a).nextStartedActivity }

    @Test
    fun b1LogIn() {
        val phone = account()
        val (a, f) = loginScreen()
        f.edit(R.id.phone, phone)
        f.click(R.id.loginCommit)
        // The empty-password check runs before any request, so the toast is there at once.
        assertEquals("请输入账号/密码", toast())
        f.edit(R.id.password, "wrong")
        f.click(R.id.loginCommit)
        // A wrong password needs the server's reply, so the test waits for the refusal before
        // checking that nobody is logged in.
        until { toast() == "密码错误" }
        assertFalse(CApp.getInstance().login)

        f.edit(R.id.password, PASSWORD)
        f.click(R.id.loginCommit)
        // Success finishes the login activity. Only after that are the flag, the user info and the
        // saved credentials checked, with the password stored as its md5_pass hash.
        until { a.isFinishing }
        assertEquals("登录成功", toast())
        assertTrue(CApp.getInstance().login)
        assertEquals(phone, UserInfoManager.getInstance().userInfo.userName)
        assertEquals(phone, prefs.getString("username", null))
        assertEquals(MUtils.md5_pass(PASSWORD), prefs.getString("password", null))

        // the login screen shows the saved phone next time
        assertEquals(phone, loginScreen().second.text(R.id.phone))
    }

    @Test
    fun b2SmsCodeOnEachScreenThatAsksForOne() {
        val (login, lf) = loginScreen()
        lf.click(R.id.forgetPassword)
        val find = startedBy(login).get()
        login.findViewById<View>(R.id.register).performClick()
        val register = frag<RegisterFragment>(login).view!!
        val three = start(ThreePartiesLoginActivity::class.java, Intent(app, ThreePartiesLoginActivity::class.java)
            .putExtra("openId", "qq-b2").putExtra("nikename", "QQ网友").putExtra("imageUrl", avatar).putExtra("type", "qq")).get()
        val volunteer = start(RegisteVolunteerActivity::class.java).get()
        // Each triple holds a screen, its phone field id and the toast it shows for an empty
        // phone. Four screens run the same send-code steps: the register fragment's view and three
        // activity roots.
        for ((screen, phoneId, empty) in listOf(Triple(register, R.id.phone, "请输入手机号码"), Triple(find.root, R.id.phone, "请输入手机号码"),
            Triple(three.root, R.id.phone, "请输入电话号码"), Triple(volunteer.root, R.id.phoneNum, "请输入手机号码"))) {
            val send = screen.findViewById<TextView>(R.id.sendCode)
            send.performClick()
            assertEquals(empty, toast())
            // a request the stand-in refuses reaches this screen's own send-code error callback (U8)
            screen.edit(phoneId, " ")
            send.performClick()
            until { toast() == "请输入手机号" }
            // After a refused request the button stays enabled, so the user can try again.
            assertTrue(send.isEnabled)

            val phone = freshPhone()
            screen.edit(phoneId, phone)
            send.performClick()
            // A sent code disables the button, and its label becomes a countdown of digits
            // followed by S.
            until { !send.isEnabled }
            assertEquals("发送验证码成功", toast())
            assertTrue(send.text.matches(Regex("\\d+S")))
            // The code recorded for that phone has six digits.
            assertTrue(smsCode(phone)!!.matches(Regex("\\d{6}")))
            // Moving the main looper on by 61 seconds runs the countdown out. The button then
            // shows its first label and is enabled again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
            assertEquals("发送验证码", send.text.toString())
            assertTrue(send.isEnabled)
        }
    }

    @Test
    fun b3RegisterAccount() {
        val (a, _) = loginScreen()
        a.findViewById<View>(R.id.register).performClick()
        val f = frag<RegisterFragment>(a).view!!
        val phone = freshPhone()
        f.edit(R.id.phone, phone)
        f.click(R.id.sendCode)
        until { !f.findViewById<View>(R.id.sendCode).isEnabled }
        f.edit(R.id.password, "pw123")
        // Each submit clicks register and then next on the dialog that click opens. dialog() takes
        // the latest dialog, so it must be showing right after the click.
        fun submit() = f.click(R.id.registerCommit).also { dialog().findViewById<View>(R.id.next).performClick() }
        submit()
        assertEquals("请输入验证码", toast())
        f.edit(R.id.code, "x")
        submit()
        until { toast() == "验证码错误" }
        // A wrong code leaves no user with that phone.
        assertNull(record("users", "userName", phone))

        f.edit(R.id.code, smsCode(phone)!!)
        submit()
        until { toast() == "注册成功" }
        // The stored password is the md5_pass hash of what was typed.
        assertEquals(MUtils.md5_pass("pw123"), record("users", "userName", phone)!!["password"].asString)
        // back on the login tab
        until { a.findViewById<View>(R.id.login_line).visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, a.findViewById<View>(R.id.register_line).visibility)
        // Both fragments stay added: switching tabs hides the register fragment rather than
        // removing it.
        assertFalse(frag<LoginFragment>(a).isHidden)
        assertTrue(frag<RegisterFragment>(a).isHidden)
    }

    @Test
    fun b4ResetForgottenPassword() {
        val phone = account("old123")
        val (login, lf) = loginScreen()
        lf.click(R.id.forgetPassword)
        val a = startedBy(login).get()
        a.root.edit(R.id.phone, phone)
        a.root.click(R.id.sendCode)
        until { !a.findViewById<View>(R.id.sendCode).isEnabled }
        a.root.edit(R.id.password, "new123")
        // A missing code is rejected before any request. The wrong code after it needs the
        // server's reply.
        a.root.click(R.id.findPassword)
        assertEquals("请输入验证码", toast())
        a.root.edit(R.id.code, "x")
        a.root.click(R.id.findPassword)
        until { toast() == "验证码错误" }

        a.root.edit(R.id.code, smsCode(phone)!!)
        a.root.click(R.id.findPassword)
        // A successful reset finishes the screen, and the record then holds the new password's
        // hash.
        until { a.isFinishing }
        assertEquals("找回密码成功", toast())
        assertEquals(MUtils.md5_pass("new123"), record("users", "userName", phone)!!["password"].asString)
    }

    /** Signs in through [signIn] while [property] holds the sign-in service's answer; [key] is the stand-in's id field. */
    private fun thirdPartyLogin(property: String, answer: (String) -> String, key: String, type: String, signIn: (LoginFragment) -> Unit) {
        val (a, _) = loginScreen()
        val f = frag<LoginFragment>(a)
        // The id is the type followed by a fresh number, e.g. qq plus the number. b8 builds its
        // openId the same way.
        val id = type + freshPhone()
        // The answer goes in before signIn is called, since that is the property the sign-in
        // answer is taken from.
        System.setProperty(property, answer(id))
        try {
            signIn(f)
            // An id with no bound phone opens the bind screen instead of logging in. Its extras
            // carry the id, a nickname made from the type, the avatar and the type.
            val bind = started(a)
            assertEquals(ThreePartiesLoginActivity::class.java.name, bind.component!!.className)
            assertEquals(listOf(id, "网友$type", avatar, type), listOf("openId", "nikename", "imageUrl", "type").map { bind.getStringExtra(it) })
            assertFalse(CApp.getInstance().login)

            // once the id is bound to a phone, the same sign-in logs in
            val phone = freshPhone()
            // The id is bound to a new phone directly through the API, skipping the bind screen.
            // key names the user field for this sign-in kind, and sendCode supplies the code sent
            // to that phone.
            api("user/bindAccount.do", """{"$key":"$id","userName":"$phone","password":"${MUtils.md5_pass("pw123")}","validCode":"${sendCode(phone)}"}""")
            // The same answer is still set, so the second sign-in finds the bound user and logs
            // in.
            signIn(f)
            until { a.isFinishing }
            assertEquals("登录成功", toast())
            assertTrue(CApp.getInstance().login)
            assertEquals(phone, UserInfoManager.getInstance().userInfo.userName)
            assertEquals(phone, prefs.getString("username", null))
        } finally {
            // Clearing the property in finally keeps this answer out of later tests, even when an
            // assertion fails.
            System.clearProperty(property)
        }
    }

    @Test
    fun b5QqLogin() {
        val f = loginScreen().second
        f.click(R.id.qqLogin)
        // With no answer property set, the sign-in reports a cancel in a toast before the real
        // flow is tried.
        until { toast() == "onCancel: " }
        thirdPartyLogin("qq.login.answer", { """{"access_token":"t$it","expires_in":"7776000","openid":"$it","nickname":"网友qq","figureurl_qq_1":"$avatar"}""" },
            "qqLogin", "qq") { it.view!!.click(R.id.qqLogin) }
    }

    /** An empty QQ answer, or a QQ user with no nickname, ends the sign-in's progress dialog. */
    @Test
    fun b5QqLoginThatFailsHidesTheDialog() {
        val f = loginScreen().second
        // Two failing answers: an empty object, and a token and openid with no nickname.
        for (answer in listOf("{}", """{"access_token":"t","expires_in":"7776000","openid":"qq${freshPhone()}"}""")) {
            System.setProperty("qq.login.answer", answer)
            try {
                f.click(R.id.qqLogin)
                // The progress dialog shows at once on click. Idling the main looper lets the
                // failure close it.
                assertTrue(dialog().isShowing)
                shadowOf(Looper.getMainLooper()).idle()
                assertFalse(dialog().isShowing)
            } finally {
                System.clearProperty("qq.login.answer")
            }
        }
    }

    @Test
    fun b6WeChatLoginWithoutWeChat() {
        val (a, f) = loginScreen()
        f.click(R.id.weixinLogin)
        // With no client installed, the click only shows a toast and starts no activity.
        assertEquals("请安装微信客户端之后再进行登录", toast())
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun b7SinaLogin() {
        // thirdSinaLogin has no caller in the app (U9, left as written): the test calls it as a button would
        fun sina(f: LoginFragment) {
            // The private method is called by reflection, in place of a button tap.
            LoginFragment::class.java.getDeclaredMethod("thirdSinaLogin").apply { isAccessible = true }.invoke(f)
        }
        sina(frag<LoginFragment>(loginScreen().first))
        // With no answer set, authorisation is reported as cancelled.
        until { toast() == "取消授权" }
        thirdPartyLogin("sharesdk.login.answer", { """{"userId":"$it","userName":"网友sina","userIcon":"$avatar"}""" }, "microBlogLogin", "sina", ::sina)
    }

    @Test
    fun b8BindThirdPartyIdToPhone() {
        val openId = "qq" + freshPhone()
        val a = start(ThreePartiesLoginActivity::class.java, Intent(app, ThreePartiesLoginActivity::class.java)
            .putExtra("openId", openId).putExtra("nikename", "QQ网友").putExtra("imageUrl", avatar).putExtra("type", "qq")).get()
        // The header and the nickname field come from the intent extras.
        assertEquals("第三方登录", a.root.text(R.id.headerTitle))
        assertEquals("QQ网友", a.root.text(R.id.nikeN))
        val phone = freshPhone()
        a.root.edit(R.id.phone, phone)
        a.root.click(R.id.sendCode)
        until { !a.findViewById<View>(R.id.sendCode).isEnabled }
        a.root.edit(R.id.password, "pw123")
        a.root.click(R.id.registerCommit)
        assertEquals("请输入验证码", toast())
        a.root.edit(R.id.code, "x")
        a.root.click(R.id.registerCommit)
        until { toast() == "验证码错误" }

        a.root.edit(R.id.code, smsCode(phone)!!)
        a.root.click(R.id.registerCommit)
        // Binding finishes the screen and logs in. The record then keeps the openId under qqLogin,
        // along with the nickname and avatar from the extras.
        until { a.isFinishing }
        assertEquals("绑定成功", toast())
        assertTrue(CApp.getInstance().login)
        assertEquals(phone, prefs.getString("username", null))
        assertEquals(MUtils.md5_pass("pw123"), prefs.getString("password", null))
        val user = record("users", "userName", phone)!!
        assertEquals(openId, user["qqLogin"].asString)
        assertEquals("QQ网友", user["nickName"].asString)
        assertEquals(avatar, user["avatar"].asString)
    }

    @Test
    fun b9ChangePasswordFromSettings() {
        val phone = account("old123")
        logIn(phone, "old123")
        val s = start(SettingActivity::class.java).get()
        // The test waits until the settings list has an adapter, then finds the row by its
        // Preference key rather than by its position.
        val list = until { s.findViewById<ListView>(android.R.id.list)?.takeIf { it.adapter != null } }
        val pos = (0 until list.adapter.count).first { (list.adapter.getItem(it) as Preference).key == "update_password" }
        // performItemClick is given the row's own view and id, as a tap on that row would be.
        list.performItemClick(list.adapter.getView(pos, null, list), pos, list.adapter.getItemId(pos))
        val a = startedBy(s).get()
        assertEquals("修改密码", a.root.text(R.id.headerTitle))
        fun change(old: String, new: String, confirm: String) {
            a.root.edit(R.id.oldPass, old)
            a.root.edit(R.id.newPassword, new)
            a.root.edit(R.id.confimPassword, confirm)
            a.root.click(R.id.updatePassword)
        }
        // A mismatched confirmation is rejected without a request. A wrong old password needs the
        // server's reply.
        change("old123", "new123", "new124")
        assertEquals("请确认两次新密码确认一致", toast())
        change("bad123", "new123", "new123")
        until { toast() == "原密码错误" }

        change("old123", "new123", "new123")
        until { toast() == "修改密码成功" }
        assertEquals(MUtils.md5_pass("new123"), prefs.getString("password", null))
        assertEquals(MUtils.md5_pass("new123"), record("users", "userName", phone)!!["password"].asString)
        // Unlike login and reset, a successful change leaves the screen open.
        assertFalse(a.isFinishing)
    }

    @Test
    fun b10LogOutFromMine() {
        val phone = account()
        logIn(phone)
        // Credentials are saved first so the test can show that logout clears the password and
        // keeps the username.
        prefs.edit().putString("username", phone).putString("password", MUtils.md5_pass(PASSWORD)).commit()
        val main = start(MainActivity::class.java).get() as FragmentActivity
        val mine = until { main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().firstOrNull()?.view }
        // The test waits until the mine tab shows the nickname from the user record, so the
        // logged-in state has been drawn.
        until { mine.text(R.id.nikeName) == record("users", "userName", phone)!!["nickName"].asString }
        // Activities started so far are drained, so startedBy and started see only what the next
        // click starts.
        while (shadowOf(main).nextStartedActivity != null) Unit
        mine.click(R.id.setting)
        val s = startedBy(main).get()
        s.root.click(R.id.exitLogin)
        // Logout finishes settings at once, clears the login flag, empties the saved password and
        // keeps the username.
        assertTrue(s.isFinishing)
        assertFalse(CApp.getInstance().login)
        assertEquals("", prefs.getString("password", null))
        assertEquals(phone, prefs.getString("username", null))
        // The mine tab falls back to its logged-out label.
        until { mine.text(R.id.nikeName) == "请登录" }
        // the settings are behind the login gate again
        mine.click(R.id.setting)
        // The same settings button now opens the login screen instead.
        assertEquals(LoginAndRegistActivity::class.java.name, started(main).component!!.className)
    }
}
