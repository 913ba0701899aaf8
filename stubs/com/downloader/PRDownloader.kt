// Stand-in for the PRDownloader library: downloads a URL into a file over HttpURLConnection on a background thread.
package com.downloader

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class Progress(val currentBytes: Long, val totalBytes: Long)

/**
 * Carries only a message; the library's Error also tells server errors apart from connection
 * errors.
 */
class Error(val message: String?)

interface OnDownloadListener {
    fun onDownloadComplete()

    fun onError(error: Error?)
}

fun interface OnStartOrResumeListener {
    fun onStartOrResume()
}

fun interface OnPauseListener {
    fun onPause()
}

fun interface OnProgressListener {
    fun onProgress(progress: Progress)
}

object PRDownloader {
    internal val running = ConcurrentHashMap<Int, DownloadRequest>()
    internal val ids = AtomicInteger()

    fun download(url: String, dirPath: String, fileName: String) = DownloadRequestBuilder(url, dirPath, fileName)

    /** Stops every running download; a cancelled download reports nothing more. */
    fun cancelAll() {
        running.values.forEach { it.cancel() }
    }
}

class DownloadRequestBuilder(private val url: String, private val dirPath: String, private val fileName: String) {
    fun build() = DownloadRequest(url, dirPath, fileName)
}

class DownloadRequest(private val url: String, private val dirPath: String, private val fileName: String) {
    private val main = Handler(Looper.getMainLooper())
    private var onStartOrResume: OnStartOrResumeListener? = null
    private var onProgress: OnProgressListener? = null
    private var thread: Thread? = null

    @Volatile
    private var cancelled = false

    fun setOnStartOrResumeListener(listener: OnStartOrResumeListener) = apply { onStartOrResume = listener }

    /** This downloader never pauses, so the listener is not called. */
    fun setOnPauseListener(listener: OnPauseListener) = this

    fun setOnProgressListener(listener: OnProgressListener) = apply { onProgress = listener }

    /** Starts the download and returns its id; the listeners are called on the main thread. */
    fun start(listener: OnDownloadListener): Int {
        val id = PRDownloader.ids.incrementAndGet()
        PRDownloader.running[id] = this
        thread = Thread {
            try {
                download(listener)
            } finally {
                PRDownloader.running.remove(id)
            }
        }.also { it.start() }
        return id
    }

    internal fun cancel() {
        cancelled = true
        thread?.interrupt()
    }

    private fun post(action: () -> Unit) {
        main.post { if (!cancelled) action() }
    }

    private fun download(listener: OnDownloadListener) {
        post { onStartOrResume?.onStartOrResume() }
        val file = File(dirPath, fileName)
        try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 10000
            connection.readTimeout = 10000
            try {
                val code = connection.responseCode
                if (code !in 200..299) throw IOException("HTTP $code")
                val total = connection.contentLength.toLong()
                File(dirPath).mkdirs()
                connection.inputStream.use { input ->
                    FileOutputStream(file).use { output ->
                        val buffer = ByteArray(8192)
                        var done = 0L
                        while (!cancelled) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            done += n
                            val progress = Progress(done, total)
                            post { onProgress?.onProgress(progress) }
                        }
                    }
                }
            } finally {
                connection.disconnect()
            }
            if (cancelled) file.delete() else post { listener.onDownloadComplete() }
        } catch (e: IOException) {
            post { listener.onError(Error(e.message)) }
        }
    }
}
