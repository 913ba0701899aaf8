/*
 * Checks ad SDK pieces on Robolectric: a request through SdkLogger to a throwaway local HttpServer
 * and again after it stops, which lines SdkLogger's debug flag, level and tag let into the log,
 * BitIndexedValues merging by index, and mif results for several extras maps. SdkLogger's settings
 * are static, so resetLogger restores them after each test.
 */
package com.apps.fluity.dolli

import android.util.Log
import app.network.BitIndexedValues
import app.network.SdkLogger
import app.network.StreamResetException
import com.sun.net.httpserver.HttpServer
import com.yandex.mobile.ads.mediation.base.mid
import com.yandex.mobile.ads.mediation.base.mif
import okhttp3.internal.http2.ErrorCode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class SdkTest {
    @After
    fun resetLogger() {
        SdkLogger.debugEnabled = false
        SdkLogger.logLevel = Log.INFO
        SdkLogger.logTag = ""
    }

    @Test
    fun clientFetchesOrReportsTheErrorAndLoggerHonoursItsSettings() {
        // Port 0 lets the system pick a free port, so the URL is built from the bound address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/") { it.sendResponseHeaders(200, 5); it.responseBody.use { out -> out.write("hello".toByteArray()) } }
            start()
        }
        val url = "http://127.0.0.1:${server.address.port}/config"
        val ok = SdkLogger().a(v2.a_2(url))
        server.stop(0)
        assertEquals(200, ok.code)
        assertEquals("hello", String(ok.body!!))
        // The server is already stopped, so this request cannot connect; the test expects that
        // failure as a result with code 0 and a message, not as an exception.
        val failed = SdkLogger().a(v2.a_2(url))
        assertEquals(0, failed.code)
        assertTrue(failed.message!!.isNotEmpty())

        // ShadowLog keeps every line logged during the test, so only messages of the form m0 to m9
        // are kept, each as its priority and tag.
        val logged = { ShadowLog.getLogs().filter { it.msg.matches(Regex("m\\d")) }.map { "${it.type} ${it.tag}" } }
        // Expected trace: m0 is logged at ERROR under T while debug is off, and m1 and m2 are not
        // logged while the level is ERROR. After the level drops to DEBUG and the tag is set, m3
        // and m4 carry the "[SDK]" prefix, m3 with CSJ_VIDEO_MEDIA.
        SdkLogger.logError("T", "m0")
        SdkLogger.debugEnabled = true
        SdkLogger.logLevel = Log.ERROR
        SdkLogger.logInfo("m1")
        SdkLogger.logError("T", "m2")
        SdkLogger.logLevel = Log.DEBUG
        SdkLogger.logTag = "SDK"
        SdkLogger.logDebug("m3")
        SdkLogger.logInfoWithTag("T", "m4")
        assertEquals(listOf("${Log.ERROR} T", "${Log.DEBUG} [SDK]CSJ_VIDEO_MEDIA ", "${Log.INFO} [SDK]T "), logged())
    }

    @Test
    fun settingsMergeByBitAndTheLimitDefaults() {
        val values = BitIndexedValues().setValue(2, 4).setValue(10, 1)
        assertEquals(65535, values.limit)
        values.mergeFrom(BitIndexedValues().setValue(7, 300))
        assertEquals(300, values.limit)
        assertEquals(4, values.values[2])
        // (1 shl 2) or (1 shl 7) is 4 or 128 = 132, so the flags hold index 2 and the merged index
        // 7, whose value is read back as limit.
        assertEquals((1 shl 2) or (1 shl 7), values.flags)
        assertEquals(ErrorCode.CANCEL, StreamResetException(ErrorCode.CANCEL).reason)
    }

    @Test
    fun mediationExtrasGiveIdsBidSizesAndConsent() {
        val ids = mapOf("app_id" to "1", "app_key" to "k", "placement_id" to "p", "unit_id" to "u")
        assertEquals(mid("1", "k", "p", "u"), mif(emptyMap(), ids).d())
        val composite = ids + mapOf("unit_id" to " ", "composite_id" to "2/k2/p2/u2/x")
        assertEquals(mid("2", "k2", "p2", "u2"), mif(emptyMap(), composite).d())
        assertNull(mif(emptyMap(), mapOf("composite_id" to "1//p/u")).d())

        val bid = { data: String? -> mif(emptyMap(), listOfNotNull(data?.let { "bidding_data" to it }).toMap()).a() }
        assertEquals("b7", bid("""{"bid_id":"b7"}"""))
        assertEquals(listOf(null, null, null), listOf(bid("""{"bid_id":null}"""), bid(null), bid("{")))

        val extras = mif(mapOf("width" to 320, "height" to 50, "user_consent" to true), mapOf("width" to "300", "height" to "x"))
        assertEquals(listOf(320, 50, 300, null, true), listOf(extras.c(), extras.b(), extras.f(), extras.e(), extras.g()))
        assertNull(mif(mapOf("user_consent" to "yes"), emptyMap()).g())
    }
}
