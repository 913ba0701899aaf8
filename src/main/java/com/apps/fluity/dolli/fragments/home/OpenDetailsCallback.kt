package com.apps.fluity.dolli.fragments.home

import androidx.navigation.fragment.findNavController
import com.apps.fluity.dolli.mods.data.Mod
import config.AppFlags
import details.DetailsState
import us.mods.toolbox.R

class OpenDetailsCallback(
    private val mod: Mod,
    private val fragment: HomeFragment
) : (Boolean) -> Unit {
    /**
     * The ad result is ignored. AppFlags.detailsEnabled alone picks the details or the help
     * screen.
     */
    override fun invoke(result: Boolean) {
        if (AppFlags.detailsEnabled) {
            // Set before navigating, so the details screen can read the selected mod.
            DetailsState.selectedMod = mod
            fragment.findNavController().navigate(R.id.detailsFragment)
        } else {
            fragment.findNavController().navigate(R.id.helpFragment)
        }
    }
}
