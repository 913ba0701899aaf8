// Stand-in for the Pangle ad SDK's IO helper: closes a stream quietly.
package b3

import java.io.Closeable
import java.io.IOException

object b_2 {
    fun e(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
        }
    }
}
