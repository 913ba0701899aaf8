// Stand-in for an SDK debug helper: logs the text it is given.
package r7

import android.util.Log

object b_2 {
    fun l(text: String?) {
        Log.d("b_2", text.toString())
    }
}
