// Stand-in for the ad SDK's provider: the app's ad units (no network; a unit fills only when told to).
package provider

import action.AdAction
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import java.util.concurrent.atomic.AtomicBoolean

class AdsProvider(context: Context, private val listener: () -> Unit) {
    val banner = ViewAdUnit()
    val mrec = ViewAdUnit()
    val appOpenAd = FullscreenAdUnit()
    val openAd = FullscreenAdUnit()
    val interstitial = FullscreenAdUnit()

    private val initialized = AtomicBoolean(false)

    /** Runs the initialisation listener, once. */
    fun initialize() {
        if (initialized.compareAndSet(false, true)) listener()
    }
}

/** A full-screen unit (app open, open, interstitial): with fill it shows and is dismissed at once. */
class FullscreenAdUnit {
    var fill: Boolean = false

    fun show(activity: Activity, callback: (AdAction) -> Unit) {
        if (!fill) {
            callback(AdAction.FailedToLoadAd)
            return
        }
        callback(AdAction.LoadedAd)
        callback(AdAction.ShowedFullscreenContent)
        callback(AdAction.DismissedFullscreenContent)
    }
}

/** A unit shown inside a layout (banner, MREC): with fill it puts a plain view in the layout. */
class ViewAdUnit {
    var fill: Boolean = false

    fun show(activity: Activity, layout: FrameLayout, callback: (AdAction) -> Unit) {
        if (!fill) {
            callback(AdAction.FailedToLoadAd)
            return
        }
        layout.addView(View(activity))
        callback(AdAction.LoadedAd)
    }
}
