/*
 * Turns each ad event into controller updates and a Boolean result for the callback. Failures hand
 * off to the controller's app open ad.
 */
package app.ads.open

import action.AdAction
import android.app.Activity

class AdActionHandler(
    private val controller: AdsControllerImpl,
    private val callback: (Boolean) -> Unit,
    private val activity: Activity
) : (AdAction) -> Unit {

    override fun invoke(action: AdAction) {
        when (action) {
            AdAction.LoadedAd -> {
                controller.openAdCounter = 0
            }

            AdAction.DismissedFullscreenContent -> {
                controller.showing.set(false)
                callback(true)
            }

            // The fallback's result is passed through after the counter is zeroed, so the next
            // tryShowAppOpenAd request starts counting again from 0.
            AdAction.FailedToLoadAd,
            AdAction.FailedToShowAd -> controller.showAppOpenAd(activity) {
                controller.openAdCounter = 0
                callback(it)
            }

            else -> {
                // Do nothing
            }
        }
    }
}
