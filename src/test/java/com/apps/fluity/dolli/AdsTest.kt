/*
 * Robolectric tests of App.adsController: the open ad on return to the foreground, which ad kinds
 * tryShowAppOpenAd and showBannerAd fall through, and how askOpenAdAndWait ends on a load or a
 * timeout. Each test sets the fill flags of adsProvider's ad kinds to decide which loads succeed.
 * Loading overlays are counted through ShadowDialog, which keeps every dialog shown during a test.
 */
package com.apps.fluity.dolli

import android.os.Looper
import android.widget.FrameLayout
import androidx.lifecycle.ProcessLifecycleOwnerInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import us.mods.toolbox.R
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @Test
    fun openAdShowsWhenTheAppReturnsToTheForeground() {
        // The host's part: the manifest provider of lifecycle-process starts the process owner
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer::class.java)
        val intent = Harness.app.packageManager.getLaunchIntentForPackage(Harness.app.packageName)!!
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        Harness.waitFor { Harness.nav(controller.get()).currentDestination?.id == R.id.homeFragment }
        val ads = App.adsController
        assertTrue(App.initialized && ads.adsEnabled == true)
        ads.adsProvider.openAd.fill = true
        // With the counter at 1 and an open ad available, the return to the foreground is expected
        // to show the ad, leaving the counter at 0 and showing cleared.
        ads.openAdCounter = 1
        controller.pause().stop()
        // ProcessLifecycleOwner reports the app as stopped only after a short delay, so a second
        // of looper time lets that happen before the restart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        controller.start().resume()
        assertEquals(0, ads.openAdCounter)
        assertFalse(ads.showing.get())
    }

    @Test
    fun controllerShowsEverySecondRequestThroughTheChain() {
        val activity = Harness.launchHome()
        val ads = App.adsController
        val results = mutableListOf<Boolean>()
        val ask = { ads.tryShowAppOpenAd(activity) { results += it } }
        val overlays = ShadowDialog.getShownDialogs().size
        ads.openAdCounter = 0
        ads.adsEnabled = false
        ask()
        ads.showBannerAd(activity, FrameLayout(activity)) { results += it }
        // With ads disabled, both kinds answer false at once.
        assertEquals(listOf(false, false), results)
        ads.adsEnabled = true
        ask()
        ask()
        ads.adsProvider.interstitial.fill = true
        ask()
        ads.showing.set(true)
        ask()
        ads.showing.set(false)
        ask()
        ads.adsProvider.interstitial.fill = false
        ads.adsProvider.appOpenAd.fill = true
        ask()
        ask()
        // Of the nine answers only two are true. One is the ask after showing is cleared, with the
        // interstitial filled; the other is the second ask once only the app-open kind is filled.
        // While the showing flag is set, the ask answers false.
        assertEquals(listOf(false, false, false, false, false, false, true, false, true), results)
        // One overlay for each of the three chains, each hidden at its end
        assertEquals(overlays + 3, ShadowDialog.getShownDialogs().size)
        assertFalse(ShadowDialog.getLatestDialog().isShowing || ads.showing.get())

        val banners = mutableListOf<Boolean>()
        val slot = FrameLayout(activity)
        ads.showBannerAd(activity, slot) { banners += it }
        ads.adsProvider.mrec.fill = true
        ads.showBannerAd(activity, slot) { banners += it }
        ads.adsProvider.mrec.fill = false
        ads.adsProvider.banner.fill = true
        ads.showBannerAd(activity, slot) { banners += it }
        assertEquals(listOf(false, true, true), banners)
        // Each successful banner adds a view to the slot, so the two loads leave two children; the
        // unfilled first request adds none.
        assertEquals(2, slot.childCount)
    }

    @Test
    fun openAdWaitStopsOnLoadOrFallsBackAfterTheTimeout() {
        val activity = Harness.launchHome()
        val ads = App.adsController
        val results = mutableListOf<Boolean>()
        val overlays = ShadowDialog.getShownDialogs().size
        ads.adsProvider.openAd.fill = true
        val loaded = ads.askOpenAdAndWait(5_000, activity) { results += it }
        // The filled open ad completes the wait well before its five-second limit.
        Harness.waitFor(2_000) { loaded.isCompleted }
        assertEquals(listOf(true), results)

        ads.adsProvider.openAd.fill = false
        ads.adsProvider.appOpenAd.fill = true
        ads.openAdCounter = 1
        val start = System.currentTimeMillis()
        val timedOut = ads.askOpenAdAndWait(300, activity) { results += it }
        Harness.waitFor { timedOut.isCompleted }
        // With no open ad, the wait runs its full 300 ms; then the app-open fallback answers true
        // and resets the counter from 1 to 0.
        assertTrue(System.currentTimeMillis() - start >= 300)
        assertEquals(listOf(true, true), results)
        assertEquals(0, ads.openAdCounter)
        assertEquals(overlays + 1, ShadowDialog.getShownDialogs().size)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }
}
