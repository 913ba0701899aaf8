package state

import com.apps.fluity.dolli.mods.data.Mod
import java.io.File

/**
 * The mod the details screen shows, and the file downloaded for it.
 */
object Selection {
    var mod: Mod? = null
    var file: File? = null
}
