package com.yandex.mobile.ads.mediation.base

/**
 * The composite ad unit identifiers mif.d() returns.
 */
data class mid(val appId: String, val appKey: String, val placementId: String, val unitId: String)
