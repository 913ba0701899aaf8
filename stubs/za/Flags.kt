// Stand-in for the mobile ads SDK's internals: config flags (nq, vr), its executors (a80), log (h80), adapter registry (sz).
package za

import android.content.Context
import android.util.Log
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** A configuration flag: its value from the loaded flags, else its default. */
class Flag(val key: String, private val default: Boolean) {
    fun e(): Any? = nq.values[key] ?: default
}

object nq {
    internal val values = HashMap<String, Any?>()

    @JvmField val a8 = Flag("init_on_background_thread", false)

    /** Loads the flags saved in the app's "ads_flags" preferences. */
    fun c(context: Context) {
        values.putAll(context.getSharedPreferences("ads_flags", Context.MODE_PRIVATE).all)
    }
}

object vr {
    @JvmField val a = Flag("init_on_pool_thread", false)
    @JvmField val b = Flag("init_on_serial_thread", false)
}

object a80 {
    @JvmField val a: Executor = Executors.newCachedThreadPool()
    @JvmField val b: Executor = Executors.newSingleThreadExecutor()
}

object h80 {
    fun b(msg: String) {
        Log.d("Ads", msg)
    }

    fun h(msg: String, e: Throwable) {
        Log.w("Ads", msg, e)
    }
}

/** The mediation adapter registry handed to the settings service; this stand-in has no adapters. */
class sz
