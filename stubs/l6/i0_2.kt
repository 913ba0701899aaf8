// Stand-in for the Pangle ad SDK's logger: writes one log line.
package l6

import android.util.Log

object i0_2 {
    fun p(tag: String, msg: String?) {
        Log.d(tag.ifEmpty { "TTAdSdk" }, msg.toString())
    }
}
