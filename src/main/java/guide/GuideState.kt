package guide

/**
 * Until the guide has been seen, opening a mod leads to the help screen.
 */
object GuideState {
    var guideSeen = false
}
