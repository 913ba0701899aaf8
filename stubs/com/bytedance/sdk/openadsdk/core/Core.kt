// Stand-in for the Pangle ad SDK's core helpers: a key-value cache with an age limit (h_2), its app context (m_2), a background runner (y_2).
package com.bytedance.sdk.openadsdk.core

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

object h_2 {
    private class Entry(val value: String, val time: Long)

    private val entries = ConcurrentHashMap<String, Entry>()

    /** The value stored under [key] if it is at most [maxAgeMs] old, else "". */
    fun a(key: String, maxAgeMs: Long): String {
        val entry = entries[key] ?: return ""
        return if (System.currentTimeMillis() - entry.time <= maxAgeMs) entry.value else ""
    }

    fun c(key: String, value: String) {
        entries[key] = Entry(value, System.currentTimeMillis())
    }
}

/** Holds the app context the SDK works with; whoever starts the SDK sets [context]. */
object m_2 {
    @Volatile
    var context: Context? = null

    fun a(): Context = checkNotNull(context) { "SDK context not set" }
}

object y_2 {
    /** Runs [task] on a new background thread with the given thread priority. */
    fun c(task: Runnable, priority: Int) {
        val thread = Thread(task, "sdk-background")
        thread.priority = priority.coerceIn(Thread.MIN_PRIORITY, Thread.MAX_PRIORITY)
        thread.isDaemon = true
        thread.start()
    }
}
