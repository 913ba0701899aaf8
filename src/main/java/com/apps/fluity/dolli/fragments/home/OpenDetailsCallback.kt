package com.apps.fluity.dolli.fragments.home

import androidx.navigation.fragment.findNavController
import com.apps.fluity.dolli.mods.data.Mod
import guide.GuideState
import state.Selection
import us.mods.toolbox.R

class OpenDetailsCallback(
    private val mod: Mod,
    private val fragment: HomeFragment
) : (Boolean) -> Unit {
    /**
     * The ad result is ignored. GuideState.guideSeen alone picks the details or the help
     * screen.
     */
    override fun invoke(result: Boolean) {
        if (GuideState.guideSeen) {
            // Set before navigating, so the details screen can read the selected mod.
            Selection.mod = mod
            fragment.findNavController().navigate(R.id.detailsFragment)
        } else {
            fragment.findNavController().navigate(R.id.helpFragment)
        }
    }
}
