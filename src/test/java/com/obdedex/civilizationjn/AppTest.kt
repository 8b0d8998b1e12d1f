package com.obdedex.civilizationjn

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.MessageQueue
import android.os.SystemClock
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.lzy.okhttputils.OkHttpUtils
import com.obdedex.civilizationjn.callback.LoginAndRegisterView
import com.obdedex.civilizationjn.mvp.presenter.LoginAndRegisterPresenter
import com.obdedex.civilizationjn.utils.MUtils
import okhttp3.HttpUrl
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import server.Server
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * What the tests share: one server stand-in for the whole run, the app pointed at it, and waiting for its replies.
 * One graphics mode for all, so that every test class runs in the one sandbox that holds [server].
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {

    companion object {
        lateinit var server: Server

        /** The seed users' phones (seed.json), and the password of every seed user and of each [account]. */
        const val U1 = "13800000001"
        const val U2 = "13800000002"
        const val U3 = "13800000003"
        const val PASSWORD = "123456"

        @BeforeClass
        @JvmStatic
        fun startServer() {
            if (System.getProperty("civilizationjn.server") == null) {
                server = Server.start()
                System.setProperty("civilizationjn.server", server.baseUrl())
            }
        }
    }

    /** EventBus's default bus outlives each test's Application: screens of earlier tests would still hear this test's events. */
    @Before
    fun freshEventBus() = EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)

    /** So does LocalBroadcastManager's, which the screens' message receivers join. */
    @Before
    fun freshLocalBroadcasts() = LocalBroadcastManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)

    /** A reply still under way would reach the main looper between tests, before the next app is set up. */
    @After
    fun awaitReplies() {
        requestsDone()
        shadowOf(Looper.getMainLooper()).idle()
    }

    val app get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper until [done] gives a value other than null or false: replies arrive from other threads. */
    fun <T> waitFor(seconds: Int = 20, done: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            val v = done()
            if (v != null && v != false) return v
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    fun <A : Activity> start(cls: Class<A>, intent: Intent? = null): ActivityController<A> =
        Robolectric.buildActivity(cls, intent ?: Intent(app, cls)).setup()

    /** The activity that [from] started last, built and shown. */
    fun startedBy(from: Activity): ActivityController<Activity> {
        val next = waitFor { shadowOf(from).nextStartedActivity }
        @Suppress("UNCHECKED_CAST")
        return start(Class.forName(next.component!!.className) as Class<Activity>, next)
    }

    fun screenshot(a: Activity, name: String): File {
        val decor = a.window.decorView
        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        val out = File("target/$name.png")
        FileOutputStream(out).use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }

    /** Runs the main looper, its clock going on, until [done] gives a value. */
    open fun <T> until(done: () -> T?): T = waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    /** A call to the server stand-in in the app's session (the cookies that the app's last login keeps). */
    fun api(name: String, body: String = "{}"): JsonObject {
        val url = System.getProperty("civilizationjn.server") + "wmxj/" + name
        val c = URL(url).openConnection() as HttpURLConnection
        val jar = OkHttpUtils.getInstance().okHttpClient.cookieJar().loadForRequest(HttpUrl.get(url))
        c.setRequestProperty("Cookie", jar.joinToString("; ") { it.name() + "=" + it.value() })
        c.requestMethod = "POST"
        c.doOutput = true
        c.outputStream.use { it.write(body.toByteArray()) }
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
    }

    /** The server stand-in's own store, kept in a private field of the server object the tests share (read only). */
    fun store(): Any = Server::class.java.getDeclaredField("db").apply { isAccessible = true }.get(server)

    /** The SMS code the stand-in made for the phone, as its store keeps it (it prints it to its log in place of an SMS). */
    fun smsCode(phone: String): String? {
        val codes = store().javaClass.getDeclaredField("codes").apply { isAccessible = true }.get(store()) as Map<*, *>
        return (codes[phone] as Array<*>?)?.get(0) as String?
    }

    fun freshPhone() = "17" + (100000000..999999999).random()

    fun sendCode(phone: String): String {
        api("user/getVerificationCode.do", """{"phoneNumber":"$phone"}""")
        return smsCode(phone)!!
    }

    /** A new account of our own on the stand-in; its phone. The app sends md5 passwords. */
    fun account(pw: String = PASSWORD): String {
        val phone = freshPhone()
        api("user/register.do", """{"phoneNumber":"$phone","password":"${MUtils.md5_pass(pw)}","validCode":"${sendCode(phone)}"}""")
        return phone
    }

    /** Logs in the way LoginFragment does: a seed user (seed.json) or an [account]. */
    fun logIn(phone: String, pw: String = PASSWORD) {
        var done = false
        LoginAndRegisterPresenter(object : LoginAndRegisterView {
            override fun onLoginSuccess(result: String) { done = true }
        }).loginCommit(phone, MUtils.md5_pass(pw))
        until { done }
    }

    fun rows(name: String, body: String = "{}") = api(name, body)["data"].asJsonArray.map { it.asJsonObject }

    /** Answers the picker that the screen started, as the system picker would, with file: Uris. */
    fun pick(a: Activity, type: String, vararg files: File) {
        val request = shadowOf(a).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        assertEquals(type, request.intent.type)
        val answer = Intent().setData(Uri.fromFile(files[0]))
        if (files.size > 1) answer.clipData = ClipData.newRawUri("", Uri.fromFile(files[0])).apply {
            files.drop(1).forEach { addItem(ClipData.Item(Uri.fromFile(it))) }
        }
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, answer)
    }

    /**
     * Waits, the main looper standing still, until [n] messages are queued for the screen's `handler`: replies from
     * other threads that all arrive before the screen handles any of them.
     */
    fun queuedFor(screen: Activity, n: Int) {
        val handler = screen.javaClass.getDeclaredField("handler").apply { isAccessible = true }.get(screen) as Handler
        val head = MessageQueue::class.java.getDeclaredField("mMessages").apply { isAccessible = true }
        val next = Message::class.java.getDeclaredField("next").apply { isAccessible = true }
        val queue = Looper.getMainLooper().queue
        val end = System.currentTimeMillis() + 20_000
        while (synchronized(queue) { generateSequence(head.get(queue) as Message?) { next.get(it) as Message? }.count { it.target == handler } } < n) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /** Runs the main looper until no request of the app is under way. */
    fun requestsDone() {
        val d = OkHttpUtils.getInstance().okHttpClient.dispatcher()
        waitFor { d.runningCallsCount() + d.queuedCallsCount() == 0 }
    }

    /** Clicks the view and shows the screen it starts. */
    fun open(from: Activity, v: View): Activity {
        while (shadowOf(from).nextStartedActivity != null) Unit
        v.performClick()
        return startedBy(from).get()
    }

    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun <T : View> find(v: View, cls: Class<T>): T? = when {
        cls.isInstance(v) -> cls.cast(v)
        v is ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it), cls) }.firstOrNull()
        else -> null
    }

    @JvmName("viewText") fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    @JvmName("viewClick") fun View.click(id: Int) = findViewById<View>(id).performClick()
    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun count(rv: RecyclerView, n: Int) = until { rv.adapter!!.itemCount.takeIf { it == n } }

    /** The laid-out row of the list that shows [title]. */
    open fun row(rv: RecyclerView, title: String): View = until {
        (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { r -> texts(r).any { it.contains(title) } }
    }

    /** A finger drag of dy pixels over the view, held still before it lifts (so no fling). */
    fun drag(v: View, dy: Float) {
        val x = v.width / 2f
        val y0 = if (dy < 0) v.height - 5f else 5f
        val down = SystemClock.uptimeMillis()
        var t = down
        fun send(action: Int, y: Float) = MotionEvent.obtain(down, t, action, x, y, 0).let { v.dispatchTouchEvent(it); it.recycle() }
        send(MotionEvent.ACTION_DOWN, y0)
        for (i in 1..10) { t += 20; send(MotionEvent.ACTION_MOVE, y0 + dy * i / 10) }
        t += 500; send(MotionEvent.ACTION_MOVE, y0 + dy)
        send(MotionEvent.ACTION_UP, y0 + dy)
    }

    fun icon(v: ImageView) = shadowOf(v.drawable).createdFromResId
}
