package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup

/**
 * Grows the view from nothing to height as the animation runs.
 */
class ExpandUpdate(private val view: View, private val height: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        view.layoutParams.height = (height * animation.animatedFraction).toInt()
        view.requestLayout()
    }
}

/**
 * Leaves the view wrapping its content once it has grown.
 */
class ExpandEnd(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.requestLayout()
    }
}
