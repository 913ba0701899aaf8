package app.ads.setup

import android.app.Activity
import com.apps.fluity.dolli.App

class AdsSetup {
    /**
     * Starts the ad layer, which runs the initialisation listener App gave the controller.
     */
    fun start(activity: Activity) {
        App.adsController.adsProvider.initialize()
    }
}
