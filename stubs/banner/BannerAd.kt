// Stand-in for the ad SDK's banner ad: shows the banner unit in the given layout.
package banner

import action.AdAction
import android.app.Activity
import android.widget.FrameLayout
import provider.ViewAdUnit

class BannerAd(private val unit: ViewAdUnit, private val layout: FrameLayout) {
    fun show(activity: Activity, callback: (AdAction) -> Unit) = unit.show(activity, layout, callback)
}
