/*
 * Volley runs parseNetworkResponse on its network thread, where the body is read as UTF-8 and
 * decoded by Gson into clazz. A JsonParseException becomes a ParseError, which Volley passes to
 * the error listener that posts null. deliverResponse posts the parsed list.
 */
package network

import com.android.volley.NetworkResponse
import com.android.volley.ParseError
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.HttpHeaderParser
import com.apps.fluity.dolli.mods.data.ResponseArray
import com.google.gson.Gson
import com.google.gson.JsonParseException
import repository.ModRepository

/**
 * GETs the posts array and publishes it in ModRepository.mods; a failed request publishes null.
 */
class ArrayRequest(url: String, private val clazz: Class<ResponseArray>) :
    Request<ResponseArray>(Request.Method.GET, url, Response.ErrorListener { ModRepository.mods.postValue(null) }) {

    override fun parseNetworkResponse(response: NetworkResponse): Response<ResponseArray> = try {
        val json = String(response.data, Charsets.UTF_8)
        // The cache headers parsed from the response let Volley's cache keep the result.
        Response.success(Gson().fromJson(json, clazz), HttpHeaderParser.parseCacheHeaders(response))
    } catch (e: JsonParseException) {
        Response.error(ParseError(e))
    }

    override fun deliverResponse(response: ResponseArray?) {
        ModRepository.mods.postValue(response)
    }
}
