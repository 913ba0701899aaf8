// Stand-in for the mobile ads SDK's settings manager (j2_2), its service, init callbacks and flag store.
package v9

import android.content.Context
import za.Flag
import za.sz

/** Initialises once; listeners that come while it runs wait in [b] until it is done. */
class j2_2 private constructor() {
    @JvmField val a = Any()
    @JvmField val b = ArrayList<() -> Unit>()
    @JvmField var c = false
    @JvmField var d = false
    @JvmField val e = Any()
    lateinit var f: Service

    /** Calls and clears the waiting listeners. */
    fun a() {
        val waiting = synchronized(a) { ArrayList(b).also { b.clear() } }
        waiting.forEach { it() }
    }

    /** Connects to the settings service, once. */
    fun e(context: Context) {
        if (!::f.isInitialized) f = Service(context.applicationContext)
    }

    /** Initialises the service; its completion callback marks this manager initialised. */
    fun d(context: Context) {
        e(context)
        f.initialize()
    }

    class Service(val context: Context) {
        private var listener: (() -> Unit)? = null
        var adapters: sz? = null
            private set

        fun h1(listener: () -> Unit) {
            this.listener = listener
        }

        fun U3(adapters: sz) {
            this.adapters = adapters
        }

        fun initialize() {
            listener?.invoke()
        }
    }

    companion object {
        private val instance = j2_2()

        fun b(): j2_2 = instance
    }
}

/** The service's completion callback: ends initialisation and tells the waiting listeners. */
class i2_2(private val manager: j2_2) : () -> Unit {
    override fun invoke() {
        synchronized(manager.a) {
            manager.c = false
            manager.d = true
        }
        manager.a()
    }
}

/** Initialises the manager on a background executor. */
class g2_2(private val manager: j2_2, private val context: Context) : Runnable {
    override fun run() = manager.d(context)
}

/** Initialises the manager on the serial executor. */
class h2_2(private val manager: j2_2, private val context: Context) : Runnable {
    override fun run() = manager.d(context)
}

/** The SDK client; [c] reads the configuration flags. */
class o_2 private constructor() {
    @JvmField val c = FlagReader()

    class FlagReader {
        fun a(flag: Flag): Any? = flag.e()
    }

    companion object {
        @JvmField val d = o_2()
    }
}
