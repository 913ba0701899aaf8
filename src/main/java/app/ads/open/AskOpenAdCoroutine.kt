/*
 * Polls for an open ad every 100 ms until it reports loaded or the timeout passes. If nothing
 * loaded, it falls back to the controller's app open ad. The ad callback writes the loaded flag
 * and the loop reads it.
 */
package app.ads.open

import action.AdAction
import android.app.Activity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class AskOpenAdCoroutine(
    private val timeoutMillis: Long,
    private val controller: AdsControllerImpl,
    private val activity: Activity,
    private val callback: (Boolean) -> Unit
) {

    private var loaded = false

    suspend fun askOpenAd() {
        var elapsed = 0L
        // Each pass requests a show again. With timeoutMillis 350, the checks come at 100, 200,
        // 300 and 400 ms, so four passes run before the loop gives up.
        while (true) {

            withContext(Dispatchers.Main) {
                controller.adsProvider.openAd.show(activity) {
                    when (it) {

                        AdAction.LoadedAd -> {
                            controller.openAdCounter = 0
                            loaded = true
                        }

                        AdAction.DismissedFullscreenContent -> {
                            controller.showing.set(false)
                            callback.invoke(true)
                        }

                        AdAction.FailedToLoadAd,
                        AdAction.FailedToShowAd -> {
                            loaded = false
                        }

                        else -> {
                            // Do nothing
                        }
                    }
                }
            }

            delay(100)

            elapsed += 100

            if (elapsed >= timeoutMillis || loaded) {
                break
            }
        }

        // Timed out without the open ad loading: fall back to the app open ad
        if (!loaded) {
            // The fallback resets the counter and hands its result straight to the caller.
            withContext(Dispatchers.Main) {
                controller.showAppOpenAd(activity) {
                    controller.openAdCounter = 0
                    callback.invoke(it)
                }
            }
        }
    }
}
