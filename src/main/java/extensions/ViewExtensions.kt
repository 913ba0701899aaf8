/*
 * Resets alpha to zero, then animates the view to fully opaque over 300 ms.
 */
package extensions

import android.view.View

fun View.fadeIn() {
    alpha = 0f
    animate().alpha(1f).setDuration(300).start()
}
