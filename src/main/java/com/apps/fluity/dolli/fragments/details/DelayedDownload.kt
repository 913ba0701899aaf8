/*
 * Suspends for 700 milliseconds in the calling coroutine, then passes the mod to the fragment's
 * downloadModFile; cancelling during the wait skips the call.
 */
package com.apps.fluity.dolli.fragments.details

import com.apps.fluity.dolli.mods.data.Mod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DelayedDownload(
  val fragment: DetailsFragment,
  val mod: Mod
) : suspend (CoroutineScope) -> Unit {
  override suspend operator fun invoke(scope: CoroutineScope) {
    delay(700)
    fragment.downloadModFile(mod)
  }
}
