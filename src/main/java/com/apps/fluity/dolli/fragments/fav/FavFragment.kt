/*
 * Lists the user's favorite mods by filtering the shared mod list against the stored favorite ids,
 * and redraws whenever the repository's list changes. Tapping an entry first goes through an
 * app-open ad attempt. After that it opens details, or the help screen if the guide has not been
 * seen.
 */
package com.apps.fluity.dolli.fragments.fav

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.apps.fluity.dolli.App
import com.apps.fluity.dolli.databinding.FragmentFavBinding
import com.apps.fluity.dolli.fragments.recommend.RecommendAdapter
import com.apps.fluity.dolli.mods.data.Mod
import state.Selection
import us.mods.toolbox.R
import data.Favorites
import repository.ModRepository
import premium.PremiumState
import listeners.ModClickListener
import guide.GuideState

class FavFragment : Fragment(), ModClickListener {

  /**
   * Inflated on first access without a parent, so the same view tree is returned if onCreateView
   * runs again for this instance.
   */
  private val binding by lazy { FragmentFavBinding.inflate(layoutInflater) }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // A null list goes to onError, which does nothing, so whatever list was last shown stays on
    // screen.
    ModRepository.mods.observe(viewLifecycleOwner) {
      if (it != null) {
        onSuccess(it)
      } else {
        onError("")
      }
    }

    if (PremiumState.isPremium)   {
      binding.profile.visibility = View.VISIBLE
      binding.profile.setOnClickListener {
        findNavController().navigate(R.id.profileFragment)
      }
    }

    return binding.root
  }

  fun onSuccess(mods: ArrayList<Mod>) {
    val newMods = ArrayList<Mod>()
    val favMods = Favorites.ids
    // Filters the repository's current value, not the argument, and keeps its order; with
    // favorites {3, 7} and mods 1, 3, 5, only mod 3 is shown.
    val fullMods = ModRepository.mods.value

    if (fullMods != null && !fullMods.isEmpty()) {
      for (mod: Mod in fullMods) {
        if (favMods.contains(mod.id)) {
          newMods.add(mod)
        }
      }
    }

    // With no matching favorites the help text shows again and any previous list is cleared.
    if (newMods.isEmpty()) {
      binding.favHelpText.visibility = View.VISIBLE
      binding.favRecycler.adapter = null
      return
    }

    binding.favHelpText.visibility = View.GONE
    binding.favRecycler.adapter = RecommendAdapter(newMods, this)
  }

  fun onError(error: String) {

  }

  override fun openDetails(mod: Mod) {
    App.accessor.adManager.tryShowAppOpenAd(requireActivity()) {
      if (GuideState.guideSeen) {
        // The mod is stored before navigating; when the guide is unseen, no mod is stored at all.
        Selection.mod = mod
        findNavController().navigate(R.id.detailsFragment)
      } else {
        findNavController().navigate(R.id.helpFragment)
      }
    }

  }
}
