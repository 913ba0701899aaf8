/*
 * Runs the splash against a local HTTP server: the mods list is loaded and parsed, a non-premium
 * user passes the premium offer before home, and leaving and returning while the splash waits
 * still ends on home. A server error leaves ModRepository.mods null and shows the empty-list
 * toast. The server lives in a field so that stop shuts it down even when an assertion fails.
 */
package com.apps.fluity.dolli

import android.os.Looper
import android.widget.ProgressBar
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import repository.ModRepository
import us.mods.toolbox.R
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private var server: HttpServer? = null

    @After
    fun stop() = server?.stop(0) ?: Unit

    @Test
    fun splashLoadsModsAndLeavesThroughTheOffer() {
        server = Harness.server()
        val activity = Harness.launch()
        val seen = mutableListOf<Int>()
        // Added after launch, the listener records only destinations reached from here on, which
        // the offer-before-home check relies on.
        Harness.nav(activity).addOnDestinationChangedListener { _, destination, _ -> seen += destination.id }
        Harness.waitFor { Harness.nav(activity).currentDestination?.id == R.id.homeFragment }
        val mods = ModRepository.mods.value!!
        assertEquals(listOf(101, 102, 103, 104, 105), mods.map { it.id })
        assertEquals(listOf(false, false, true, false, false), mods.map { it.forPremiumUser })
        assertEquals("temple.mcpack", mods[3].metaBox.download_files[0].name)
        assertEquals(2, mods[3].metaBox.download_files.size)
        // Not premium: the offer comes first; with no store here it has no details and goes home
        assertTrue(seen.indexOf(R.id.premiumOfferFragment) in 0 until seen.indexOf(R.id.homeFragment))
        println("Reached ${activity.resources.getResourceEntryName(seen.last())}, showing: " + mods.joinToString { it.title.rendered })
    }

    @Test
    fun leavingDuringTheOpenAdWaitStillMovesOnAfterReturn() {
        server = Harness.server()
        val app = Harness.app
        val controller = Robolectric.buildActivity(MainActivity::class.java,
            app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        // The splash is left once its progress reaches 100 and the looper is drained; after pause,
        // stop, restart and resume, the app is given up to 10 seconds to reach home.
        Harness.waitFor { controller.get().findViewById<ProgressBar>(R.id.splashProgress)?.progress == 100 }
        shadowOf(Looper.getMainLooper()).idle()
        controller.pause().stop()
        controller.restart().resume()
        Harness.waitFor(10_000) { Harness.nav(controller.get()).currentDestination?.id == R.id.homeFragment }
    }

    @Test
    fun failingServerGivesNullAndTheErrorOnHome() {
        server = HttpServer.create(InetSocketAddress("127.0.0.1", Harness.port), 0).apply {
            createContext("/") { it.sendResponseHeaders(500, -1); it.close() }
            start()
        }
        // Starting from a non-null empty list means the null asserted below shows that the failed
        // load replaced it.
        ModRepository.mods.value = arrayListOf()
        Harness.launchHome()
        assertEquals(null, ModRepository.mods.value)
        assertTrue(ShadowToast.showedToast(Harness.app.getString(R.string.error_array_is_empty)))
    }
}
