package com.obdedex.civilizationjn

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The program's start: the host's part. LaunchActivity from the manifest, on to MainActivity, a PNG of the screen. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart : AppTest() {
    @Test
    fun start() {
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launch = start(Class.forName(launcher.component!!.className) as Class<android.app.Activity>, launcher)
        val main = startedBy(launch.get())
        // the home tab's replies arrive from the stand-in meanwhile
        val settled = System.currentTimeMillis() + 3000
        waitFor { System.currentTimeMillis() > settled }
        println("screen: " + screenshot(main.get(), "start").absolutePath)
    }
}
