/*
 * Writes one progress value to the title card twice: as the number inside the wait string and as
 * the progress bar position.
 */
package com.apps.fluity.dolli.fragments.details

import us.mods.toolbox.R

class WaitProgressAction(
  val fragment: DetailsFragment,
  val progress: Int
) : () -> Unit {
  override operator fun invoke() {
    fragment.binding.titleCard.actionText.text = fragment.getString(R.string.wait, progress.toString())
    fragment.binding.titleCard.actionProgress.progress = progress
  }
}
