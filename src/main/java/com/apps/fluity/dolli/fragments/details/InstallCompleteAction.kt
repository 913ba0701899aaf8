package com.apps.fluity.dolli.fragments.details

import com.apps.fluity.dolli.mods.data.Mod
import selected.SelectedMod
import java.io.File
import us.mods.toolbox.R

class InstallCompleteAction(
  val file: File,
  val fragment: DetailsFragment,
  val mod: Mod
) : () -> Unit {
   override operator fun invoke() {
    // Publishes the installed file through SelectedMod before re-enabling the button and
    // relabelling it to launch.
    SelectedMod.file = file
    fragment.setActionBtnState(true)

    fragment.binding.titleCard.title.text = mod.title.rendered
    fragment.binding.titleCard.actionText.setText(R.string.launch)
    // Stage 3 is set last, after the UI is updated.
    fragment.installStage = 3
  }
}
