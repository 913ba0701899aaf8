/*
 * Robolectric tests of the help guide, reached from the bottom navigation, and of the rating
 * dialog it raises on its last page. They check paging and the button's text, and that declining
 * or a high rating stores rate so the dialog is not raised again. They also check that finishing
 * stores guide and returns home, and where a high rating leads when no review flow can run.
 */
package com.apps.fluity.dolli

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.RatingBar
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.play.core.review.ReviewManagerFactory
import guide.GuideState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import rating.RatingState
import us.mods.toolbox.R

@RunWith(RobolectricTestRunner::class)
class GuideTest {
    private fun openHelp(): MainActivity {
        val activity = Harness.launchHome()
        activity.requireViewById<BottomNavigationView>(R.id.bottomNavView).selectedItemId = R.id.helpFragment
        Harness.waitFor { activity.findViewById<View>(R.id.helpViewPager) != null }
        return activity
    }

    /**
     * Rating dialogs are told apart from other dialogs by their ratingBar. ShadowDialog keeps
     * every dialog shown in the test, so sizes are totals.
     */
    private fun ratingDialogs() = ShadowDialog.getShownDialogs().filter { it.findViewById<View>(R.id.ratingBar) != null }

    @Test
    fun threePagesNextThenFinishSavesGuideAndGoesHome() {
        val activity = openHelp()
        val prefs = activity.getPreferences(Context.MODE_PRIVATE)
        val pager = activity.requireViewById<ViewPager2>(R.id.helpViewPager)
        val next = activity.requireViewById<Button>(R.id.helpNextBtn)
        assertEquals(3, pager.adapter!!.itemCount)
        next.performClick()
        assertEquals(1, pager.currentItem)
        assertEquals(activity.getString(R.string.help_next_btn), next.text)
        assertTrue(ratingDialogs().isEmpty())
        next.performClick()
        assertEquals(2, pager.currentItem)
        // Reaching the last page turns the button into finish and raises the rating dialog once.
        assertEquals(activity.getString(R.string.help_finish_btn), next.text)
        val dialog = ratingDialogs().single()
        dialog.requireViewById<View>(R.id.negativeActionBtn).performClick()
        assertFalse(dialog.isShowing)
        assertTrue(prefs.getBoolean("rate", false))
        pager.currentItem = 1
        pager.currentItem = 2
        // Leaving and re-entering the last page after declining raises no second dialog.
        assertEquals(1, ratingDialogs().size)
        next.performClick()
        Harness.waitFor { Harness.nav(activity).currentDestination?.id == R.id.homeFragment }
        // Finishing sets both the in-memory flag and the guide preference.
        assertTrue(GuideState.guideSeen)
        assertTrue(prefs.getBoolean("guide", false))
    }

    @Test
    fun highRatingWithoutReviewServiceOpensStorePageAndIsNotAskedAgain() {
        var activity = openHelp()
        activity.requireViewById<ViewPager2>(R.id.helpViewPager).currentItem = 2
        val dialog = ratingDialogs().single()
        dialog.requireViewById<RatingBar>(R.id.ratingBar).rating = 5f
        dialog.requireViewById<View>(R.id.positiveActionBtn).performClick()
        assertFalse(dialog.isShowing)
        // Without a review service, the positive action falls back to the store page for the app's
        // package.
        Harness.waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("market://details?id=${activity.packageName}", intent.dataString)
        assertTrue(activity.getPreferences(Context.MODE_PRIVATE).getBoolean("rate", false))
        RatingState.rated = false
        activity = openHelp()
        activity.requireViewById<ViewPager2>(R.id.helpViewPager).currentItem = 2
        // Clearing RatingState in memory is not enough: the new launch reads rate back, so still
        // only one dialog exists in total.
        assertEquals(1, ratingDialogs().size)
    }

    @Test
    fun highRatingWithNoStoreAppStaysOnTheGuide() {
        val activity = openHelp()
        // checkActivities(true) makes starting an activity that nothing resolves throw, as happens
        // when no store app is installed.
        shadowOf(Harness.app).checkActivities(true)
        activity.requireViewById<ViewPager2>(R.id.helpViewPager).currentItem = 2
        val dialog = ratingDialogs().single()
        dialog.requireViewById<RatingBar>(R.id.ratingBar).rating = 5f
        dialog.requireViewById<View>(R.id.positiveActionBtn).performClick()
        // A later review request fails after the app's has, and the store page has been tried
        val later = ReviewManagerFactory.create(activity).requestReviewFlow()
        Harness.waitFor { later.isComplete }
        shadowOf(Looper.getMainLooper()).idle()
        // With the store page unavailable, navigation stays on the help destination.
        assertEquals(R.id.helpFragment, Harness.nav(activity).currentDestination?.id)
    }
}
