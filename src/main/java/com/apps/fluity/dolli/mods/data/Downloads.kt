/*
 * Wraps a mod's downloadable files, nested in Mod as metaBox.
 */
package com.apps.fluity.dolli.mods.data

data class Downloads(
    val download_files: List<ModFile>,
)
