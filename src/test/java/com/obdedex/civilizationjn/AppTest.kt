package com.obdedex.civilizationjn

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import server.Server
import java.io.File
import java.io.FileOutputStream

/**
 * What the tests share: one server stand-in for the whole run, the app pointed at it, and waiting for its replies.
 * One graphics mode for all, so that every test class runs in the one sandbox that holds [server].
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest {

    companion object {
        lateinit var server: Server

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
}
