// Stand-in for the Pangle ad SDK's instance (c_2.b, null until started), its security helper (c_2.a_2.a) and device id task (a_2).
package j5

import android.content.Context
import java.security.MessageDigest

class c_2(private val context: Context) {
    @JvmField val a: DeviceIds? = DeviceIds()

    /** Whether the SDK config has been loaded ([d]). */
    var b = false
        private set

    /** Whether the SDK takes calls; false once it is stopped. */
    @Volatile
    var running = true

    fun c(): Boolean = running

    fun d() {
        b = true
    }

    /** The app's SHA-1 as the SDK reads it from the package signature. */
    fun b(): String = y3.c_2.a(context)

    class DeviceIds {
        @Volatile
        var id: String? = null
            private set

        fun setDeviceID(id: String?) {
            this.id = id
        }
    }

    class a_2 {
        /** The app SHA-1 once found. */
        var a = ""

        fun b(sha1: String?): Boolean = sha1 != null && Regex("[0-9a-fA-F]{40}").matches(sha1)

        /** The device id applied to the SDK, or "" before one is set. */
        fun c(): String = c_2.b?.a?.id ?: ""

        /** The security fields for a request payload: its SHA-256 signature; null for no payload. */
        fun a(payload: ByteArray): Map<String, String>? {
            if (payload.isEmpty()) return null
            val digest = MessageDigest.getInstance("SHA-256").digest(payload)
            return mapOf("sign" to digest.joinToString("") { "%02x".format(it) })
        }

        companion object {
            private val instance = a_2()

            val a: a_2
                get() = instance
        }
    }

    companion object {
        @Volatile
        private var sdk: c_2? = null

        var b: c_2?
            get() = sdk
            set(value) {
                sdk = value
            }
    }
}

/** Applies a device id to the SDK. */
class a_2(private val sdk: c_2, private val id: String?) : Runnable {
    override fun run() {
        sdk.a?.setDeviceID(id)
    }
}
