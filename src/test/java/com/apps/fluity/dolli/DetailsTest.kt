/*
 * Robolectric tests of the details screen against the stub server. Each test opens a mod from the
 * home recommendation row and then taps the title card. The card's action label moves through
 * picking a file, downloading, installing, checking for the game and launching it, with a progress
 * label while each step runs. The tests also cover a missing game, a failed download, the
 * favourite heart and a premium-locked card.
 */
package com.apps.fluity.dolli

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Environment
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.core.widget.doAfterTextChanged
import androidx.navigation.fragment.NavHostFragment
import com.apps.fluity.dolli.fragments.details.DetailsFragment
import com.sun.net.httpserver.HttpServer
import data.Favorites
import guide.GuideState
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import state.Selection
import us.mods.toolbox.R
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DetailsTest {
    /**
     * A fresh stub server is started for each test, and stop() shuts it down with no delay.
     */
    private lateinit var server: HttpServer
    private lateinit var activity: MainActivity
    private val app get() = Harness.app

    @Before
    fun start() {
        server = Harness.server()
        // Favorites is a process-wide object, so it is emptied before each test.
        Favorites.ids = arrayListOf()
    }

    @After
    fun stop() = server.stop(0)

    /** Launches home, marks the guide seen (MainActivity reads it from preferences) and taps the mod at [index] of the recommendation row. */
    private fun open(index: Int): DetailsFragment {
        activity = Harness.launchHome()
        GuideState.guideSeen = true
        val row = { activity.findViewById<ViewGroup?>(R.id.recommendation_img_container) }
        // The row is complete once it holds four cards.
        Harness.waitFor { row()?.childCount == 4 }
        row()!!.getChildAt(index).performClick()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        Harness.waitFor { (host.childFragmentManager.primaryNavigationFragment as? DetailsFragment)?.isVisible == true }
        return host.childFragmentManager.primaryNavigationFragment as DetailsFragment
    }

    private fun tapUntil(f: DetailsFragment, label: Int) {
        f.binding.titleCard.root.performClick()
        // One tap starts a step that finishes asynchronously, so the action text is polled until
        // it reads the expected string.
        Harness.waitFor { f.binding.titleCard.actionText.text.toString() == app.getString(label) }
    }

    /** Shows the files of Desert Temple, picks the second, downloads and installs it. */
    private fun pickDownloadInstall(f: DetailsFragment) {
        f.binding.titleCard.root.performClick()
        val group = f.binding.radioGroup
        Harness.waitFor { group.childCount == 2 }
        assertEquals(listOf("Desert Temple behaviours", "Desert Temple textures"),
            (0 until 2).map { (group.getChildAt(it) as RadioButton).text.toString() })
        group.getChildAt(1).performClick()
        // Picking a file puts its name in the title and the select label on the action.
        Harness.waitFor { f.binding.titleCard.actionText.text.toString() == app.getString(R.string.select) }
        assertEquals("Desert Temple textures", f.binding.titleCard.title.text.toString())
        tapUntil(f, R.string.install)
        tapUntil(f, R.string.check)
    }

    @Test
    fun cardPicksDownloadsInstallsChecksAndLaunches() {
        val f = open(3)
        assertEquals("Desert Temple", f.binding.titleCard.title.text.toString())
        assertTrue(f.binding.text.text.startsWith("A temple with traps and hidden chests."))
        val labels = mutableListOf<String>()
        // Progress labels for 0 to 100 percent are all recorded as wait, so the sequence can be
        // compared without the percentages.
        val waits = (0..100).map { app.getString(R.string.wait, "$it") }
        f.binding.titleCard.actionText.doAfterTextChanged { labels += if ("$it" in waits) "wait" else "$it" }
        pickDownloadInstall(f)
        // Registering the game's package lets the check step pass and offer launch.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.mojang.minecraftpe" })
        tapUntil(f, R.string.launch)
        f.binding.titleCard.root.performClick()
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "mods/temple_textures.mcpack")
        // Launching opens the game's import URI, which names the downloaded file in
        // Downloads/mods.
        assertEquals("minecraft://?import=${file.path}", shadowOf(app).nextStartedActivity.dataString)
        assertEquals(file, Selection.file)
        assertArrayEquals(File("stubs/server/data/files/temple_textures.mcpack").readBytes(), file.readBytes())
        val steps = listOf(R.string.select, 0, R.string.install, 0, R.string.check, 0, R.string.launch)
        // Runs of equal labels collapse to one entry, so a stretch of progress updates counts
        // once. For example, [select, wait, wait, install] becomes [select, wait, install]; in
        // steps, 0 stands for wait.
        assertEquals(steps.map { if (it == 0) "wait" else app.getString(it) }, labels.filterIndexed { i, s -> i == 0 || s != labels[i - 1] })
    }

    @Test
    fun missingGameReturnsToFilesAndFailedDownloadToasts() {
        val f = open(3)
        pickDownloadInstall(f)
        // Without the game installed, the check step falls back to the download label and shows a
        // toast that the game was not found.
        tapUntil(f, R.string.download)
        assertEquals(app.getString(R.string.error_game_not_found), ShadowToast.getTextOfLatestToast())
        f.binding.titleCard.root.performClick()
        Harness.waitFor { f.binding.radioGroup.childCount == 2 }
        f.binding.radioGroup.getChildAt(0).performClick()
        // With the server stopped, downloading the first file fails and ends in the error toast.
        server.stop(0)
        f.binding.titleCard.root.performClick()
        Harness.waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_downloading) }
    }

    @Test
    fun heartSavesFavouritesAndLockedCardLeadsToOffer() {
        val f = open(2)
        // The mod at index 2, id 103, shows the premium lock label.
        assertEquals(app.getString(R.string.premium_mod_lock), f.binding.titleCard.actionText.text.toString())
        val favs = { activity.getPreferences(Context.MODE_PRIVATE).getString("favs", null) }
        f.binding.favBtn.performClick()
        // Each heart tap toggles the id and saves the list as JSON text under favs.
        assertEquals(listOf(103) to "[103]", Favorites.ids to favs())
        f.binding.favBtn.performClick()
        assertEquals(listOf<Int>() to "[]", Favorites.ids to favs())
        f.binding.favBtn.performClick()
        f.binding.titleCard.root.performClick()
        // Tapping the locked card leads to the premium offer.
        assertEquals(R.id.premiumOfferFragment, Harness.nav(activity).currentDestination?.id)
        Favorites.ids = arrayListOf()
        // A fresh launch reads favs back, restoring the id that was cleared in memory.
        Harness.launch()
        assertEquals(listOf(103), Favorites.ids)
    }
}
