/*
 * Shows the download error string as a long toast; requireContext throws if the fragment is no
 * longer attached when this runs.
 */
package com.apps.fluity.dolli.fragments.details

import android.widget.Toast
import us.mods.toolbox.R

class DownloadErrorAction(
  val fragment: DetailsFragment
) : () -> Unit {
  override operator fun invoke() {
    Toast.makeText(fragment.requireContext(), fragment.getString(R.string.error_downloading), Toast.LENGTH_LONG).show()
  }
}
