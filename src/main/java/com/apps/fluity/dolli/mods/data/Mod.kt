/*
 * One mod as parsed by Gson; SerializedName maps jetpack_featured_media_url and meta_box to media
 * and metaBox.
 */
package com.apps.fluity.dolli.mods.data

import com.google.gson.annotations.SerializedName

data class Mod(

    val id: Int,
    val title: HtmlText,
    var content: HtmlText,
    var forPremiumUser: Boolean,
    @SerializedName("jetpack_featured_media_url")
    val media: String,
    @SerializedName("meta_box")
    val metaBox: Downloads,
)
