/*
 * Drives the app under Robolectric: each test starts activities through AppTest's start, lets the
 * main looper and pending requests run, then checks started intents, toasts, dialogs, preferences
 * and the CApp login flag. Credentials go into the same preferences file that LaunchActivity
 * reads, so a test wanting an automatic login writes them before starting it. Notices are found by
 * the detail view of their layout rather than by dialog class, and fragments by their class in
 * MainActivity's fragment manager. Tests talk to the server named by the civilizationjn.server
 * system property and share the app's session, so the session test logs back in before it ends.
 */
package com.obdedex.civilizationjn

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import android.support.v4.content.LocalBroadcastManager
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obdedex.civilizationjn.app.CApp
import com.obdedex.civilizationjn.callback.LoginAndRegisterView
import com.obdedex.civilizationjn.mvp.presenter.LoginAndRegisterPresenter
import com.obdedex.civilizationjn.ui.activitys.HealthMapActivity
import com.obdedex.civilizationjn.ui.activitys.LaunchActivity
import com.obdedex.civilizationjn.ui.activitys.MainActivity
import com.obdedex.civilizationjn.ui.activitys.MyActActivity
import com.obdedex.civilizationjn.ui.fragments.CivilizationCounterpartsFragment
import com.obdedex.civilizationjn.ui.fragments.CommunityFragment
import com.obdedex.civilizationjn.ui.fragments.HomeFragment
import com.obdedex.civilizationjn.ui.fragments.MineFragment
import com.obdedex.civilizationjn.utils.CrashHandler
import com.obdedex.civilizationjn.utils.UserInfoManager
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Section A of jobs.md: the app's start, main screen and background work. */
@RunWith(RobolectricTestRunner::class)
class ShellJobsTest : AppTest() {

    /**
     * A getter, so each access asks app for the file again; the name must match the file the app
     * writes, or saved credentials would never reach the launch screen.
     */
    private val prefs get() = app.getSharedPreferences("civilizationjn_preferences", Context.MODE_PRIVATE)

    /** What the login screen saves: the phone and the md5 of the password. */
    private fun saveCredentials(user: String, md5: String) =
        prefs.edit().putString("username", user).putString("password", md5).commit()

    /** Runs the main looper until no request of the app is still under way. */
    private fun settle() = repeat(2) {
        // Each round waits for requests and then idles the looper so their callbacks run; the
        // second round lets requests started by those callbacks finish too.
        requestsDone()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first in child index order, returning the first TextView whose whole text equals text;
     * asSequence stops the search at the first match instead of visiting every child.
     */
    private fun findText(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { findText(v.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** The dialogs shown with the notify layout (DialogUtil), oldest first. */
    private fun notices() = ShadowDialog.getShownDialogs().distinct().filter { it.findViewById<TextView>(R.id.detail) != null }

    /**
     * first throws NoSuchElementException when no added fragment is a cls, so the fragment must
     * already be in the manager.
     */
    private fun fragment(a: MainActivity, cls: Class<*>) = a.supportFragmentManager.fragments.first { cls.isInstance(it) }

    /**
     * Without saved credentials the launch goes to MainActivity and leaves login false; with no
     * active network it shows a toast, finishes at once and starts nothing, even after the looper
     * has idled.
     */
    @Test
    fun launchGoesStraightToMainWithoutCredentialsAndStopsWithoutNetwork() {
        val launch = start(LaunchActivity::class.java)
        assertEquals(MainActivity::class.java.name, waitFor { shadowOf(launch.get()).nextStartedActivity }.component!!.className)
        waitFor { launch.get().isFinishing }
        assertFalse(CApp.getInstance().login)

        // A null active network info is how the shadow ConnectivityManager reports that there is
        // no connection.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val offline = start(LaunchActivity::class.java).get()
        assertEquals("请检查网络连接状态", ShadowToast.getTextOfLatestToast())
        assertTrue(offline.isFinishing)
        Thread.sleep(2500)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(offline).nextStartedActivity)
    }

    /**
     * A correct password logs in and stores the user name; a wrong one keeps login false and
     * blanks only the saved password, leaving the user name for the next time.
     */
    @Test
    fun launchLogsInWithSavedCredentialsAndForgetsAWrongPassword() {
        saveCredentials("13800000002", "e14fcd72fc01736928c70c08a0328de5")
        val launch = start(LaunchActivity::class.java).get()
        assertEquals(MainActivity::class.java.name, waitFor { shadowOf(launch).nextStartedActivity }.component!!.className)
        assertTrue(CApp.getInstance().login)
        assertEquals("13800000002", UserInfoManager.getInstance().userInfo.userName)

        // Reset by hand because the CApp instance keeps the flag from the first login, which would
        // otherwise hide the outcome of the second launch.
        CApp.getInstance().login = false
        saveCredentials("13800000002", "0000")
        val again = start(LaunchActivity::class.java).get()
        assertEquals(MainActivity::class.java.name, waitFor { shadowOf(again).nextStartedActivity }.component!!.className)
        assertFalse(CApp.getInstance().login)
        assertEquals("", prefs.getString("password", null))
        assertEquals("13800000002", prefs.getString("username", null))
    }

    /**
     * Each tab is clicked through its label, and afterwards exactly one fragment may be visible;
     * the list ends on home so the last switch returns to the first screen.
     */
    @Test
    fun mainTabsSwitchAndOneBackPressOnlyWarns() {
        val main = start(MainActivity::class.java).get()
        assertTrue(fragment(main, HomeFragment::class.java).isVisible)
        val tabs = listOf(R.string.community to CommunityFragment::class.java,
                R.string.civilization_counterparts to CivilizationCounterpartsFragment::class.java,
                R.string.mine to MineFragment::class.java, R.string.home to HomeFragment::class.java)
        for ((name, cls) in tabs) {
            (findText(main.window.decorView, main.getString(name))!!.parent as View).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // Comparing all visible fragments, not just the chosen one, also checks that the
            // previous tab was hidden.
            assertEquals(listOf(cls.name), main.supportFragmentManager.fragments.filter { it.isVisible }.map { it.javaClass.name })
        }
        // Only one press: a second one within 2 s ends the process.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))
        assertEquals(main.getString(R.string.pressExitAgain), ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
    }

    /**
     * With notifications enabled the first start shows no notice; once the shadow
     * NotificationManager reports them off, a second start shows one notice whose button opens
     * this app's details page in Settings and closes the dialog.
     */
    @Test
    fun mainAsksForPermissionsAndOffersNotificationSettingsWhenTheyAreOff() {
        val main = start(MainActivity::class.java).get()
        // Compared as an ordered list, so the permissions must be requested in exactly this order
        // and in a single request.
        assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA),
                shadowOf(main).lastRequestedPermission.requestedPermissions.toList())
        assertEquals(0, notices().size)

        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val second = start(MainActivity::class.java).get()
        val dialog = notices().single()
        assertEquals(second.getString(R.string.open_the_notification_to_receive), dialog.findViewById<TextView>(R.id.detail).text.toString())
        val go = dialog.findViewById<TextView>(R.id.next)
        assertEquals("去开启", go.text.toString())
        go.performClick()
        val settings = shadowOf(second).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        // The data must be package: followed by the app's own name for the details screen to open
        // this app's page.
        assertEquals("package:" + app.packageName, settings.dataString)
        assertFalse(dialog.isShowing)
    }

    /**
     * At the installed version no update is offered; after lowering versionName to 0.9 the app
     * offers 1.0, and accepting it starts an install view for a file as long as the apk the server
     * hands out.
     */
    @Test
    fun updateCheckOffersOnlyANewerVersionAndDownloadsIt() {
        start(MainActivity::class.java)
        settle()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())

        // The stand-in's json.txt names 1.0; an installed 0.9 is behind it.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "0.9"
        val main = start(MainActivity::class.java).get()
        val offer = waitFor { ShadowAlertDialog.getLatestAlertDialog() }
        assertEquals("是否升级到1.0版本？", shadowOf(offer).title.toString())
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val install = waitFor { shadowOf(main).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        // The intent's data carries a file path, so the downloaded file can be measured directly.
        val apk = File(install.data!!.path!!)
        // Downloaded again outside the app only to learn the expected byte count.
        val served = OkHttpClient().newCall(Request.Builder().url(System.getProperty("civilizationjn.server") + "androidApp/civilizationjn.apk").build()).execute()
        assertEquals(served.body()!!.bytes().size.toLong(), apk.length())
    }

    /**
     * Only a local broadcast of type 1 shows a notice: a type 2 message and a system-wide
     * broadcast with the same action show nothing, and while the activity is paused a further
     * message adds no notice.
     */
    @Test
    fun messageBroadcastShowsItsNoticeWhileTheScreenIsInFront() {
        val main = start(MainActivity::class.java)
        settle()
        val local = LocalBroadcastManager.getInstance(app)
        local.sendBroadcast(Intent("Message").putExtra("type", "2").putExtra("data", "不是通知"))
        // the same action broadcast by another app
        app.sendBroadcast(Intent("Message").putExtra("type", "1").putExtra("data", "外来通知"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, notices().size)

        local.sendBroadcast(Intent("Message").putExtra("type", "1").putExtra("data", "今晚社区广场有志愿活动"))
        shadowOf(Looper.getMainLooper()).idle()
        val notice = notices().single()
        assertTrue(notice.isShowing)
        assertEquals("今晚社区广场有志愿活动", notice.findViewById<TextView>(R.id.detail).text.toString())
        notice.findViewById<View>(R.id.next).performClick()
        assertFalse(notice.isShowing)

        main.pause()
        local.sendBroadcast(Intent("Message").putExtra("type", "1").putExtra("data", "后台通知"))
        shadowOf(Looper.getMainLooper()).idle()
        // getShownDialogs keeps dialogs that were dismissed, so the count of 1 is the earlier
        // notice and means no new one appeared.
        assertEquals(1, notices().size)
    }

    /**
     * Both broadcasts are sent before a single idle, so a list holding only the local text shows
     * the other app's broadcast was dropped, not merely delivered late.
     */
    @Test
    fun aFragmentScreenShowsTheAppsMessageButNotAnotherAppsBroadcast() {
        logIn(U1)
        start(MyActActivity::class.java)
        app.sendBroadcast(Intent("Message").putExtra("type", "1").putExtra("data", "外来通知"))
        LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("Message").putExtra("type", "1").putExtra("data", "今晚社区广场有志愿活动"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("今晚社区广场有志愿活动"), notices().map { it.findViewById<TextView>(R.id.detail).text.toString() })
    }

    @Test
    fun hidingTheKeyboardWithNothingFocusedLeavesEachKindOfScreenUp() {
        logIn(U1)
        val main = start(MainActivity::class.java).get()
        val acts = start(MyActActivity::class.java).get()
        val map = start(HealthMapActivity::class.java).get()
        // Having no focused view is the case under test; the test passes as long as none of the
        // three calls below throws.
        for (a in listOf(main, acts, map)) assertNull(a.currentFocus)
        main.hideSoftKeyboard()
        acts.hideSoftKeyboard()
        map.hideSoftKeyboard()
    }

    /**
     * Logging the same account in from outside the app ends the app's session, so when
     * MainActivity starts with the intent LaunchActivity built, a request drops the login flag and
     * the Mine tab shows its logged-out texts.
     */
    @Test
    fun aSessionEndedElsewhereLogsTheAppOut() {
        saveCredentials("13800000003", "e14fcd72fc01736928c70c08a0328de5")
        val launch = start(LaunchActivity::class.java).get()
        val toMain = waitFor { shadowOf(launch).nextStartedActivity }
        assertTrue(CApp.getInstance().login)
        // The same account logs in on another phone, which ends the app's session: its next request gets 40003.
        val json = MediaType.parse("application/json")
        // The response is only closed; what matters is the login's effect on the server, which
        // ends the session the app holds.
        OkHttpClient().newCall(Request.Builder().url(System.getProperty("civilizationjn.server") + "wmxj/user/login.do")
                .post(RequestBody.create(json, "{\"userName\":\"13800000003\",\"password\":\"e14fcd72fc01736928c70c08a0328de5\"}")).build()).execute().close()
        // Passing toMain starts MainActivity with exactly the intent the launch screen produced.
        val main = start(MainActivity::class.java, toMain).get()
        waitFor { !CApp.getInstance().login }
        settle()
        val mine = fragment(main, MineFragment::class.java).view!!
        assertEquals("请登录", mine.findViewById<TextView>(R.id.nikeName).text.toString())
        assertEquals("签到", mine.findViewById<TextView>(R.id.signStatus).text.toString())
        // Back in, so that the app's kept session is a live one for the tests after this.
        var back: String? = null
        // Only onLoginSuccess is overridden; waiting on back holds the test until that callback
        // has stored a result, so later tests start with a live session.
        LoginAndRegisterPresenter(object : LoginAndRegisterView {
            override fun onLoginSuccess(result: String) { back = result }
        }).loginCommit("13800000003", "e14fcd72fc01736928c70c08a0328de5")
        waitFor { back }
    }

    @Test
    fun districtDatabaseLoadsFromItsAsset() {
        val db = CApp.getInstance().districtDB
        // The lists fill asynchronously, so the wait checks the first and third levels before
        // anything is read.
        waitFor { db.options1Items.size == 2 && db.options3Items.size == 2 }
        assertEquals(listOf("江苏省", "浙江省"), db.options1Items.map { it.fullName })
        assertEquals(listOf("南京市", "苏州市"), db.options2Items[0].map { it.fullName })
        assertEquals(listOf("玄武区", "江宁区"), db.options3Items[0][0].map { it.fullName })
        // options2Items is indexed by province and options3Items by province, then city: [1][1] is
        // the second city of 浙江省.
        assertEquals(listOf("海曙区", "鄞州区"), db.options3Items[1][1].map { it.fullName })
    }

    @Test
    fun appKeepsItsInstanceAndInstallsItsCrashHandler() {
        // Compared with ===, so the handler must be the CrashHandler instance itself and
        // CApp.getInstance must return the application object under test.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() === CrashHandler.getInstance())
        assertTrue(CApp.getInstance() === app)
    }
}
