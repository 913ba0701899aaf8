/*
 * Listeners that collapse a view: CollapseUpdate sets its height from the animated fraction on
 * every frame, and CollapseEnd then hides it.
 */
package animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View

/**
 * Shrinks the view from height to nothing as the animation runs.
 */
class CollapseUpdate(private val view: View, private val height: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // With height 200 at fraction 0.25 this sets 150; toInt truncates toward zero.
        view.layoutParams.height = (height * (1 - animation.animatedFraction)).toInt()
        view.requestLayout()
    }
}

class CollapseEnd(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.visibility = View.GONE
    }
}
