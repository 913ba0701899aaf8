package overlay

/**
 * A screen that covers itself while an ad is asked for.
 */
interface LoadingOverlay {
    fun show()

    fun hide()
}
