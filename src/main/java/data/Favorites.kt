package data

/**
 * Ids of the favourite mods, saved as JSON under "favs".
 */
object Favorites {
    var ids = ArrayList<Int>()
}
