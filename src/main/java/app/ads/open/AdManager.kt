package app.ads.open

import android.app.Activity
import android.widget.FrameLayout
import kotlinx.coroutines.Job

/**
 * What the screens ask of the ads controller. Each callback gets true when an ad was shown.
 */
interface AdManager {
    fun showBannerAd(activity: Activity, layout: FrameLayout, callback: (Boolean) -> Unit)

    fun tryShowAppOpenAd(activity: Activity, callback: (Boolean) -> Unit)

    /**
     * Returns the waiting job, so the caller can cancel the wait.
     */
    fun askOpenAdAndWait(timeoutMillis: Long, activity: Activity, callback: (Boolean) -> Unit): Job
}
