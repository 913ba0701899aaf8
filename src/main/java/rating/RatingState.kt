package rating

/**
 * True once the user has rated or declined, so the rating dialog is not offered again.
 */
object RatingState {
    var rated = false
}
