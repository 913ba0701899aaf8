package com.apps.fluity.dolli.fragments.details

import com.apps.fluity.dolli.mods.data.Mod
import state.Selection
import java.io.File
import us.mods.toolbox.R

class InstallCompleteAction(
  val file: File,
  val fragment: DetailsFragment,
  val mod: Mod
) : () -> Unit {
   override operator fun invoke() {
    // Publishes the downloaded file through Selection before re-enabling the button and
    // relabelling it to install.
    Selection.file = file
    fragment.setActionBtnState(true)

    fragment.binding.titleCard.title.text = mod.title.rendered
    fragment.binding.titleCard.actionText.setText(R.string.install)
    // Stage 1 (install) is set last, after the UI is updated.
    fragment.installStage = 1
  }
}
