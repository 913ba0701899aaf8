/*
 * Remembers the activity most recently started or resumed and, when the whole process moves to the
 * foreground, asks the app's ads controller to show an app-open ad over it. The constructor
 * registers both the activity callbacks and the process-lifecycle observer. The controller's
 * shared showing flag keeps a second ad from starting while one is displayed.
 */
package com.apps.fluity.dolli.utils

import app.ads.open.AdActionHandler
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.apps.fluity.dolli.App

class AppOpenManager : Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Only the started and resumed callbacks write this field; no callback clears it, so it keeps
     * the last such activity.
     */
    private var currentActivity: Activity? = null

    init {
        // If App.instance is null, no activity callbacks are registered, currentActivity stays
        // null, and onStart never shows an ad.
        App.instance?.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /**
     * Process-level ON_START, fired when the app as a whole comes to the foreground, not on each
     * activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        val activity = currentActivity
        if (activity != null) {
            // Until App.initialized is true, adsController is not read and no ad is attempted.
            if (App.initialized) {
                val controller = App.adsController
                // The callback does nothing, so the two refusal branches below have no visible
                // effect.
                val callback: (Boolean) -> Unit = {}
                // Shows the open ad only when ads are enabled and none is already showing
                if (controller.adsEnabled != true) {
                    callback(false)
                } else if (controller.showing.get()) {
                    callback(false)
                } else {
                    // The flag is set before show() is called, so a further ON_START during the ad
                    // takes the refusal branch.
                    controller.showing.set(true)
                    controller.adsProvider.openAd.show(activity, AdActionHandler(controller, callback, activity))
                }
            }
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

}
