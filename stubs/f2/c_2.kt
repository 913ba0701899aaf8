// Stand-in for the Pangle ad SDK's payload encoder (Base64, the SDK's wire encoding).
package f2

import android.util.Base64

object c_2 {
    fun e(text: String): String? = Base64.encodeToString(text.toByteArray(), Base64.NO_WRAP)
}
