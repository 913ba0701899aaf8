/*
 * One downloadable file of a mod: its name, title and url.
 */
package com.apps.fluity.dolli.mods.data

data class ModFile(
    val name: String,
    val title: String,
    val url: String
)
