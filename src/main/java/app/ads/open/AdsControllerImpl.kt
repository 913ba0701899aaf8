/*
 * Decides whether to show an ad and which one, and reports the outcome through a Boolean callback.
 * Banner and app open requests need adsEnabled to be exactly true. A failed banner falls back to
 * an MREC ad, and a failed app open ad falls back to an interstitial. openAdCounter throttles app
 * open requests, and showing blocks a new request while an ad is up. AdActionHandler and
 * AskOpenAdCoroutine also write both fields.
 */
package app.ads.open

import action.AdAction
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import java.util.concurrent.atomic.AtomicBoolean
import banner.BannerAd
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mrec.MrecAd
import overlay.LoadingOverlay
import provider.AdsProvider

class AdsControllerImpl(
    context: Context,
    listener: () -> Unit
): AdManager {
    /**
     * This stays null until it is set from outside. Null and false both make the gated calls
     * answer false at once.
     */
    var adsEnabled: Boolean? = null
    val adsProvider = AdsProvider(context, listener)
    var openAdCounter = 0
    /**
     * Only tryShowAppOpenAd sets this to true. It is cleared when a full-screen ad is dismissed or
     * when the interstitial fallback fails.
     */
    var showing = AtomicBoolean(false)

    /**
     * If the activity provides an overlay, it stays up through the interstitial fallback and is
     * hidden only when that chain ends. A LoadedAd event on its own reports nothing.
     */
    fun showAppOpenAd(activity: Activity, callback: (Boolean) -> Unit) {
        val loadingOverlay = activity as? LoadingOverlay
        loadingOverlay?.show()
        adsProvider.appOpenAd.show(activity) {
            when (it) {

                // Ad has been displayed
                AdAction.DismissedFullscreenContent -> {
                    loadingOverlay?.hide()
                    showing.set(false)
                    callback.invoke(true)
                }

                AdAction.FailedToLoadAd,
                AdAction.FailedToShowAd -> showInterstitial(activity, callback)

                else -> {
                    // Do nothing
                }
            }
        }
    }

    override fun showBannerAd(
        activity: Activity,
        layout: FrameLayout,
        callback: (Boolean) -> Unit
    ) {
        if (adsEnabled != true) {
            callback.invoke(false)
        } else {
            // On failure the same layout is offered to an MREC ad, and the MREC result becomes the
            // banner's result.
            BannerAd(adsProvider.banner, layout).show(activity) {
                when (it) {
                    AdAction.LoadedAd -> {
                        callback.invoke(true)
                    }

                    AdAction.FailedToLoadAd,
                    AdAction.FailedToShowAd -> showMrec(activity, layout, callback)

                    else -> {
                        // Do nothing
                    }
                }
            }
        }
    }

    override fun tryShowAppOpenAd(activity: Activity, callback: (Boolean) -> Unit) {
        if (adsEnabled != true) {
            callback.invoke(false)
        } else {
            // Only every second request actually shows an ad
            if (!showing.get() && ++openAdCounter % 2 == 0) {
                showing.set(true)

                showAppOpenAd(activity, callback)
            } else {
                callback.invoke(false)
            }
        }
    }

    override fun askOpenAdAndWait(timeoutMillis: Long, activity: Activity, callback: (Boolean) -> Unit): Job {
        val askOpenAd = AskOpenAdCoroutine(timeoutMillis, this, activity, callback)
        // The returned Job lets the caller cancel the wait. The coroutine switches to the main
        // thread itself before it touches any ads.
        return GlobalScope.launch {
            askOpenAd.askOpenAd()
        }
    }

    /**
     * This ends the app open chain, so both outcomes hide the overlay and clear showing. A failure
     * here reports false.
     */
    private fun showInterstitial(activity: Activity, callback: (Boolean) -> Unit) {
        val loadingOverlay = activity as? LoadingOverlay
        adsProvider.interstitial.show(activity) {
            when (it) {
                AdAction.FailedToShowAd,
                AdAction.FailedToLoadAd -> {
                    loadingOverlay?.hide()
                    showing.set(false)
                    callback.invoke(false)
                }

                AdAction.DismissedFullscreenContent -> {
                    loadingOverlay?.hide()
                    showing.set(false)
                    callback.invoke(true)
                }

                else -> {
                    // Do nothing
                }
            }
        }
    }

    private fun showMrec(activity: Activity, layout: FrameLayout, callback: (Boolean) -> Unit) {
        MrecAd(adsProvider.mrec, layout).show(activity) {
            when (it) {
                AdAction.LoadedAd -> {
                    callback.invoke(true)
                }

                AdAction.FailedToLoadAd,
                AdAction.FailedToShowAd -> {
                    callback.invoke(false)
                }

                else -> {
                    // Do nothing
                }
            }
        }
    }
}
