/*
 * Combines a blocking HTTP GET client that returns a whole response body, two empty callbacks, and
 * companion utilities for gated logging, device-id forwarding, config loading, adding fields to a
 * JSON request and looking up the app SHA-1. Every logging method checks debugEnabled first and
 * then compares logLevel with the Android priority of the call, so raising logLevel silences lower
 * priorities. The device-id, config, JSON and SHA-1 methods act only when s5.j_2.d_2.a.c() returns
 * true, and they reach shared state through j5.c_2.b and j5.c_2.a_2.a.
 */
package app.network

import android.os.Looper
import android.text.TextUtils
import android.util.Log
import com.bytedance.sdk.openadsdk.core.h_2
import com.bytedance.sdk.openadsdk.core.m_2
import com.bytedance.sdk.openadsdk.core.y_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale
import org.json.JSONException
import org.json.JSONObject
import l6.i0_2

class SdkLogger: SdkInstances, t2.c_2, vf.m_2 {

  /**
   * Both callbacks are empty, so events passed to them are dropped.
   */
  override fun b(url: vf.t_2, list: List<*>?) {
    // No-op
  }

  override fun c(url: vf.t_2) {
    // No-op
  }

  /**
   * Reads the whole body into memory with 5-second connect and read timeouts; a full read is
   * reported with the constant status 200 rather than connection.responseCode, while a malformed
   * URL or any IO failure yields status 0, no body and the exception message.
   */
  override fun a(request: v2.a_2): v2.b_2 {
    var input: InputStream? = null
    var output: ByteArrayOutputStream? = null
    return try {
      val url = URL(request.a)
      val connection = url.openConnection() as HttpURLConnection
      connection.requestMethod = "GET"
      connection.connectTimeout = 5000
      connection.readTimeout = 5000

      connection.connect()
      val inputStream = connection.inputStream
      input = inputStream

      val buffer = ByteArray(1024)
      val outputStream = ByteArrayOutputStream()
      output = outputStream
      var length: Int
      // read returns -1 only at end of stream; the captured count makes write copy just the bytes
      // filled this pass, e.g. a 300-byte last chunk writes 300, not 1024.
      while (inputStream.read(buffer).also { length = it } != -1) {
        outputStream.write(buffer, 0, length)
      }
      v2.b_2(200, outputStream.toByteArray(), "", null)
    } catch (e: MalformedURLException) {
      Log.w("InternalHttpClient", "MalformedURLException:" + e.message)
      v2.b_2(0, null, e.message, null)
    } catch (e: IOException) {
      Log.w("InternalHttpClient", "IOException:" + e.message)
      v2.b_2(0, null, e.message, null)
    } finally {
      b3.b_2.e(input)
      b3.b_2.e(output)
    }
  }

  companion object {

    /**
     * With the default INFO threshold, info and error calls pass while debug and verbose calls are
     * dropped; set Log.VERBOSE to pass all of them.
     */
    var logLevel = Log.INFO
    var debugEnabled = false
    var configLoaded = false
    /**
     * Empty means prefixTag returns tags unchanged.
     */
    var logTag = ""

    fun setDeviceId(id: String?) {
      if (TextUtils.isEmpty(id)) return
      if (s5.j_2.d_2.a.c()) {
        if (!TextUtils.isEmpty(id)) {
          val sdk = j5.c_2.b
          if (sdk != null && sdk.c()) {
            sdk.d()
            if (sdk.a != null) {
              // The device id is applied off the main thread
              if (Looper.myLooper() == Looper.getMainLooper()) {
                y_2.c(j5.a_2(sdk, id), 5)
              } else {
                sdk.a.setDeviceID(id)
              }
              i0_2.p("", id)
            }
          }
        }
      }
    }

    /**
     * Each argument is followed by one space and null becomes " null ", so joinArgs("a", null)
     * gives "a  null  ".
     */
    fun joinArgs(vararg args: Any?): String {
      if (args.isEmpty()) return ""

      val sb = StringBuilder()
      for (arg in args) {
        if (arg != null) {
          sb.append(arg.toString())
        } else {
          sb.append(" null ")
        }
        sb.append(" ")
      }
      return sb.toString()
    }

    fun loadConfig() {
      if (configLoaded) return
      if (s5.j_2.d_2.a.c()) {
        // Only a true result sticks: if the value is false or j5.c_2.b is null, configLoaded stays
        // false and the next call checks again.
        configLoaded = j5.c_2.b?.b ?: false
      }
    }

    fun logInfo(msg: String?) {
      if (!debugEnabled) return
      logInfoWithTag("Logger", msg)
    }

    fun logInfoWithTag(tag: String, msg: String?) {
      if (!debugEnabled) return
      if (msg == null) return
      if (logLevel <= Log.INFO) {
        Log.i(prefixTag(tag), msg)
      }
    }

    fun logError(tag: String, msg: String?) {
      if (!debugEnabled) return
      if (msg == null) return
      if (logLevel <= Log.ERROR) {
        Log.e(prefixTag(tag), msg)
      }
    }

    /**
     * Unlike logError, a null msg is still passed on together with the throwable.
     */
    fun logErrorWithThrowable(tag: String, msg: String?, tr: Throwable?) {
      if (!debugEnabled) return
      if (logLevel <= Log.ERROR) {
        Log.e(prefixTag(tag), msg, tr)
      }
    }

    /**
     * Both debug methods use the fixed tag CSJ_VIDEO_MEDIA, still prefixed through prefixTag.
     */
    fun logDebugWithThrowable(msg: String?, tr: Throwable?) {
      if (!debugEnabled) return
      if (logLevel <= Log.DEBUG) {
        Log.d(prefixTag("CSJ_VIDEO_MEDIA"), msg, tr)
      }
    }

    fun logDebug(msg: String?) {
      if (!debugEnabled) return
      if (msg == null) return

      if (logLevel <= Log.DEBUG) {
        Log.d(prefixTag("CSJ_VIDEO_MEDIA"), msg)
      }
    }

    /**
     * The JSON, after sec_did is added, goes through f2.c_2.e and its bytes to helper.a, with a
     * null result sent as an empty array; url and pangle_m are written only when the returned map
     * has entries, each of which is copied in.
     */
    fun addSecurityFields(jsonObject: JSONObject) {
      if (s5.j_2.d_2.a.c()) {
        try {
          val helper = j5.c_2.a_2.a
          jsonObject.put("sec_did", helper.c())
          val json = jsonObject.toString()
          val encoded = f2.c_2.e(json)
          val map = helper.a(encoded?.toByteArray() ?: byteArrayOf())
          if (map != null && map.size > 0) {
            for (key in map.keys) {
              jsonObject.put(key as String, map[key])
            }
            jsonObject.put(
              "url",
              "https://api16-access-sg.pangle.io/api/ad/union/sdk/get_ads/?aid=1371&device_platform=android&version_code=4250"
            )
            jsonObject.put("pangle_m", encoded)
          }
        } catch (e: JSONException) {
          e.printStackTrace()
        }
      }
    }

    /**
     * Returns null when the gate check fails, and an empty string when no source yields a value or
     * any exception is thrown; values from the SDK or y3.c_2.a must pass helper.b, are upper-cased
     * with the default locale and are stored under sdk_app_sha1.
     */
    fun getAppSha1(): String? {
      if (s5.j_2.d_2.a.c()) {
        val helper = j5.c_2.a_2.a
        try {
          i0_2.p("", "enter getSha1")
          if (!TextUtils.isEmpty(helper.a)) {
            i0_2.p("", "sha1 RAM getSha1 " + helper.a)
            return helper.a
          }
          // Cached value first, then the SDK, then the package signature
          helper.a = h_2.a("sdk_app_sha1", 2592000000L)
          // The stored value is returned as read, without the helper.b check or upper-casing.
          if (!TextUtils.isEmpty(helper.a)) {
            return helper.a
          }
          val sdk = j5.c_2.b
          if (sdk != null) {
            helper.a = sdk.b()
          }
          if (helper.b(helper.a)) {
            helper.a = helper.a.uppercase(Locale.getDefault())
            h_2.c("sdk_app_sha1", helper.a)
            return helper.a
          }
          helper.a = y3.c_2.a(m_2.a())
          if (helper.b(helper.a)) {
            helper.a = helper.a.uppercase(Locale.getDefault())
            h_2.c("sdk_app_sha1", helper.a)
            return helper.a
          }
        } catch (e: Exception) {
        }
        return ""
      }
      return null
    }

    /**
     * Arguments are joined only after both checks pass, so suppressed calls skip building the
     * string.
     */
    fun logVerbose(tag: String, vararg args: Any?) {
      if (!debugEnabled) return

      if (logLevel <= Log.VERBOSE) {
        Log.v(prefixTag(tag), joinArgs(*args))
      }
    }

    /**
     * With logTag "net" and tag "X" this returns "[net]X " because joinArgs adds a space after its
     * single argument.
     */
    fun prefixTag(tag: String): String {
      return if (TextUtils.isEmpty(logTag)) {
        tag
      } else {
        joinArgs("[$logTag]$tag")
      }
    }

  }
}
