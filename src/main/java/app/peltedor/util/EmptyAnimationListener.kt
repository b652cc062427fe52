package app.peltedor.util

import android.view.animation.Animation

/**
 * An Empty implementation of an animation listener, having empty implementations for
 * `onAnimationRepeat` and `onAnimationStart` methods.
 */
internal abstract class EmptyAnimationListener: Animation.AnimationListener {
    /**
     * Subclasses then only need to implement onAnimationEnd.
     */
    override fun onAnimationRepeat(animation: Animation?) {
        // Empty method
    }

    override fun onAnimationStart(animation: Animation?) {
        // Empty method
    }
}
