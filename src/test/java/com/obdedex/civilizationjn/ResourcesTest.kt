/*
 * Starts VersionControlActivity to get a themed context, then inflates each file under
 * src/main/res/layout and collects one "name: exception" line per failure, so a single assertion
 * reports every broken layout at once.
 */
package com.obdedex.civilizationjn

import android.view.LayoutInflater
import android.widget.FrameLayout
import com.obdedex.civilizationjn.ui.activitys.VersionControlActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ResourcesTest : AppTest() {

    /** Every layout of the app inflates with the app's theme: each view class it names exists and takes its attributes. */
    @Test
    fun everyLayoutInflates() {
        val host = start(VersionControlActivity::class.java).get()
        val inflater = LayoutInflater.from(host)
        val failures = File("src/main/res/layout").list()!!.sorted().mapNotNull { name ->
            val id = host.resources.getIdentifier(name.removeSuffix(".xml"), "layout", host.packageName)
            try {
                inflater.inflate(id, FrameLayout(host), false)
                null
            } catch (e: Exception) {
                "$name: $e"
            }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
