/*
 * Callback through which a tapped mod is handed on for its details.
 */
package listeners

import com.apps.fluity.dolli.mods.data.Mod

interface ModClickListener {
    fun openDetails(mod: Mod)
}
