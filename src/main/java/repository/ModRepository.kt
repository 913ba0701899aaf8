package repository

import androidx.lifecycle.MutableLiveData
import com.apps.fluity.dolli.mods.data.Mod

object ModRepository {
    /**
     * The mods from the server, or null when loading them failed.
     */
    val mods = MutableLiveData<ArrayList<Mod>?>()

    /**
     * Recommended positions when the recommended_pos resource is empty.
     */
    val defaultPositions = listOf(0, 1, 2)
}
