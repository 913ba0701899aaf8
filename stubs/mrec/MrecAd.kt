// Stand-in for the ad SDK's MREC (medium rectangle) ad: shows the MREC unit in the given layout.
package mrec

import action.AdAction
import android.app.Activity
import android.widget.FrameLayout
import provider.ViewAdUnit

class MrecAd(private val unit: ViewAdUnit, private val layout: FrameLayout) {
    fun show(activity: Activity, callback: (AdAction) -> Unit) = unit.show(activity, layout, callback)
}
