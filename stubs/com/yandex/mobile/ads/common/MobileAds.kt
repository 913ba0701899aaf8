// Stand-in for the Yandex Mobile Ads SDK entry point: marks the SDK initialised and calls the listener.
package com.yandex.mobile.ads.common

import android.content.Context

object MobileAds {
    @Volatile
    var initialized = false
        private set

    fun initialize(context: Context, listener: () -> Unit) {
        initialized = true
        listener()
    }
}
