package com.yandex.mobile.ads.mediation.base

import org.json.JSONObject

class mif(
    localExtras: Map<String, Any>,
    serverExtras: Map<String, String>,
) {
    private val a: Map<String, Any> = localExtras

    private val b: Map<String, String> = serverExtras

    /**
     * Null and whitespace-only values are both treated as missing.
     */
    private fun a(key: String?): String? {
        if (key == null) return null
        return key.ifBlank { null }
    }

    /**
     * The composite ad unit identifiers, taken from the separate server extras or,
     * if any of them is blank, from "composite_id" split on '/'.
     */
    fun d(): mid? {
        var appId = a(b["app_id"])
        var appKey = a(b["app_key"])
        var placementId = a(b["placement_id"])
        var unitId = a(b["unit_id"])
        // If any single ID is blank, all four are taken from composite_id, replacing even the
        // non-blank ones. For example, "1/k/p/u/x" gives appId "1" and unitId "u", and the fifth
        // segment is ignored.
        if (
            a(appId) == null
            || a(appKey) == null
            || a(placementId) == null
            || a(unitId) == null
        ) {
            val compositeId = b["composite_id"]
            if (compositeId != null) {
                val ids: List<String> = compositeId.split("/")
                if (ids.size >= 4) {
                    appId = a(ids[0])
                    appKey = a(ids[1])
                    placementId = a(ids[2])
                    // An empty segment, as in "1//p/u", makes appKey null, so null is returned.
                    unitId = a(ids[3])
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
    fun g(): Boolean? = a["user_consent"] as? Boolean

    /**
     * Width from the local extras, or null if it isn't an Int.
     */
    fun c(): Int? = a["width"] as? Int

    /**
     * Height from the local extras, or null if it isn't an Int.
     */
    fun b(): Int? = a["height"] as? Int

    /**
     * Returns the bidding ID from the server extra.
     */
    fun a(): String? {
        try {
            val biddingStr =
                b["bidding_data"] ?: ""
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
    fun f(): Int? = b["width"]?.toIntOrNull()

    /**
     * Returns the height from the server extras.
     */
    fun e(): Int? = b["height"]?.toIntOrNull()

}
