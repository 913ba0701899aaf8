package com.yandex.mobile.ads.mediation.base

import org.json.JSONObject

class mif(
    localExtras: Map<String, Any>,
    serverExtras: Map<String, String>,
) {
    private val localExtras: Map<String, Any> = localExtras

    private val serverExtras: Map<String, String> = serverExtras

    /**
     * Null and whitespace-only values are both treated as missing.
     */
    private fun nonBlank(value: String?): String? {
        if (value == null) return null
        return value.ifBlank { null }
    }

    /**
     * The composite ad unit identifiers, taken from the separate server extras or,
     * if any of them is blank, from "composite_id" split on '/'.
     */
    fun d(): mid? {
        var appId = nonBlank(serverExtras["app_id"])
        var appKey = nonBlank(serverExtras["app_key"])
        var placementId = nonBlank(serverExtras["placement_id"])
        var unitId = nonBlank(serverExtras["unit_id"])
        // If any single ID is blank, all four are taken from composite_id, replacing even the
        // non-blank ones. For example, "1/k/p/u/x" gives appId "1" and unitId "u", and the fifth
        // segment is ignored.
        if (
            appId == null
            || appKey == null
            || placementId == null
            || unitId == null
        ) {
            val compositeId = serverExtras["composite_id"]
            if (compositeId != null) {
                val ids: List<String> = compositeId.split("/")
                if (ids.size >= 4) {
                    appId = nonBlank(ids[0])
                    appKey = nonBlank(ids[1])
                    placementId = nonBlank(ids[2])
                    // An empty segment, as in "1//p/u", makes appKey null, so null is returned.
                    unitId = nonBlank(ids[3])
                }
            }
        }
        if (appId != null && appKey != null && placementId != null && unitId != null) {
            return mid(appId, appKey, placementId, unitId)
        }
        return null
    }

    /**
     * User consent from the local extras, or null if it isn't a Boolean.
     */
    fun g(): Boolean? = localExtras["user_consent"] as? Boolean

    /**
     * Width from the local extras, or null if it isn't an Int.
     */
    fun c(): Int? = localExtras["width"] as? Int

    /**
     * Height from the local extras, or null if it isn't an Int.
     */
    fun b(): Int? = localExtras["height"] as? Int

    /**
     * Returns the bidding ID from the server extra.
     */
    fun a(): String? {
        try {
            val biddingStr =
                serverExtras["bidding_data"] ?: ""
            if (biddingStr.isEmpty()) return null
            val bidId = JSONObject(biddingStr).getString("bid_id")
            // org.json returns a JSON null as the text "null", so that text counts as no bid ID.
            if (!bidId.isNullOrEmpty() && "null" != bidId) {
                return bidId
            }
        } catch (e: Exception) {
            return null
        }
        return null
    }

    /**
     * Returns the width from the server extras.
     */
    fun f(): Int? = serverExtras["width"]?.toIntOrNull()

    /**
     * Returns the height from the server extras.
     */
    fun e(): Int? = serverExtras["height"]?.toIntOrNull()

}
