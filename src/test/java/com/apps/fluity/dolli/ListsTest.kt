/*
 * Robolectric tests of the home, recommend and favourites lists against the stub server's five
 * mods, ids 101 to 105, where only 103 carries the premium lock. Each test launches home with a
 * fresh server and keeps the loaded ModRepository.mods. The recommendation row and the recommend
 * list follow the recommended_pos indexes into that list. cards() binds every item through the
 * list's own adapter, so items off screen are checked too.
 */
package com.apps.fluity.dolli

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.apps.fluity.dolli.databinding.ItemFavBinding
import com.apps.fluity.dolli.databinding.ItemHomeRecommendationBinding
import com.apps.fluity.dolli.databinding.ItemWeeklyBinding
import com.apps.fluity.dolli.mods.data.Mod
import com.sun.net.httpserver.HttpServer
import data.Favorites
import guide.GuideState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import repository.ModRepository
import state.Selection
import us.mods.toolbox.R

@RunWith(RobolectricTestRunner::class)
class ListsTest {
    private lateinit var server: HttpServer
    private lateinit var activity: MainActivity
    private lateinit var mods: ArrayList<Mod>
    /**
     * Indexes into mods, in display order, for the recommended items.
     */
    private val positions get() = Harness.app.resources.getIntArray(R.array.recommended_pos).toList()

    @Before
    fun start() {
        server = Harness.server()
        activity = Harness.launchHome()
        // Read once home is reached; the tests need the list to be loaded by then.
        mods = ModRepository.mods.value!!
    }

    @After
    fun stop() {
        server.stop(0)
        Favorites.ids = arrayListOf()
    }

    private fun view(id: Int): View = activity.findViewById<View>(id)!!

    private fun tap(v: View) {
        v.performClick()
        // Idling lets the navigation and list updates posted by the click run before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun dest() = Harness.nav(activity).currentDestination?.id

    /** The list's cards, each bound by the list's own adapter. */
    @Suppress("UNCHECKED_CAST")
    private fun cards(id: Int): List<View> {
        Harness.waitFor { activity.findViewById<RecyclerView>(id)?.adapter != null }
        val list = activity.findViewById<RecyclerView>(id)!!
        val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // A holder is created with view type 0 for each position and bound to it, but it is never
        // attached to the list.
        return (0 until adapter.itemCount).map { i ->
            adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, i) }.itemView
        }
    }

    private fun row() = (view(R.id.recommendation_img_container) as ViewGroup).children.toList()

    @Test
    fun homeListsEveryModLocksPremiumAndOpensRecommend() {
        val weekly = cards(R.id.weekly_recycler)
        assertEquals(listOf(101, 102, 103, 104, 105), mods.map { it.id })
        assertEquals(mods.map { it.id == 103 }, weekly.map { ItemWeeklyBinding.bind(it).premiumLock.isVisible })
        assertEquals(positions.map { mods[it].id == 103 },
            row().map { ItemHomeRecommendationBinding.bind(it).premiumLock.isVisible })
        assertEquals(View.GONE, view(R.id.banner_ad_container).visibility)
        tap(view(R.id.recommendation_btn))
        assertEquals(R.id.recommendFragment, dest())
    }

    @Test
    fun recommendShowsTitlesAndLocksAndOpensTheMod() {
        GuideState.guideSeen = true
        tap(view(R.id.recommendation_btn))
        val cards = cards(R.id.recommend_recycler).map { ItemFavBinding.bind(it) }
        val shown = positions.map { mods[it] }
        assertEquals(shown.map { it.title.rendered }, cards.map { it.title.text.toString() })
        assertEquals(shown.map { activity.getString(if (it.id == 103) R.string.premium_mod_lock else R.string.download) },
            cards.map { it.actionText.text.toString() })
        tap(cards[1].root)
        assertEquals(R.id.detailsFragment, dest())
        // The details screen receives the same Mod instance the card showed, not a copy.
        assertSame(shown[1], Selection.mod)
    }

    @Test
    fun favouritesListFavouriteModsInRepositoryOrder() {
        Favorites.ids = arrayListOf()
        tap(view(R.id.favFragment))
        assertEquals(R.id.favFragment, dest())
        assertTrue(view(R.id.favHelpText).isVisible)
        assertFalse(view(R.id.profile).isVisible)
        Favorites.ids = arrayListOf(104, 101)
        // Switching tabs rebuilds the favourites list with the new ids.
        tap(view(R.id.homeFragment))
        tap(view(R.id.favFragment))
        val cards = cards(R.id.favRecycler)
        // Cards follow repository order, not the order of the ids: ids [104, 101] give mods[0]
        // (101) then mods[3] (104).
        assertEquals(listOf(mods[0], mods[3]).map { it.title.rendered },
            cards.map { ItemFavBinding.bind(it).title.text.toString() })
        assertFalse(view(R.id.favHelpText).isVisible)
        GuideState.guideSeen = true
        tap(cards[1])
        assertEquals(R.id.detailsFragment, dest())
        assertSame(mods[3], Selection.mod)
        // Un-hearting both in details leaves the list empty and the help text shown on return
        tap(view(R.id.favBtn))
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        tap(cards(R.id.favRecycler).single())
        tap(view(R.id.favBtn))
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(view(R.id.favHelpText).isVisible)
        // An empty list may have no adapter at all, which counts as zero items.
        assertEquals(0, (view(R.id.favRecycler) as RecyclerView).adapter?.itemCount ?: 0)
    }

    @Test
    fun shortOrEmptyListsShowWhatThereIsOrTheError() {
        // With only two mods, the row and the recommend list show just those two, in order.
        ModRepository.mods.value = arrayListOf(mods[0], mods[1])
        tap(view(R.id.favFragment))
        // Leaving home and returning makes it rebuild from the replaced list.
        tap(view(R.id.homeFragment))
        assertEquals(2, row().size)
        tap(view(R.id.recommendation_btn))
        assertEquals(listOf(mods[0], mods[1]).map { it.title.rendered },
            cards(R.id.recommend_recycler).map { ItemFavBinding.bind(it).title.text.toString() })
        ModRepository.mods.value = arrayListOf()
        tap(view(R.id.homeFragment))
        // An empty list brings the empty-array error toast on home.
        assertEquals(activity.getString(R.string.error_array_is_empty), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun openingAModLeadsToTheGuideUntilItIsSeen() {
        GuideState.guideSeen = false
        tap(cards(R.id.weekly_recycler)[3])
        // While the guide is unseen, a weekly card leads to help.
        assertEquals(R.id.helpFragment, dest())
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        GuideState.guideSeen = true
        tap(row()[3])
        assertEquals(R.id.detailsFragment, dest())
        // Row card 3 is the mod at positions[3] of the repository list.
        assertSame(mods[positions[3]], Selection.mod)
    }
}
