/*
 * Connects an animator's lifecycle to a header timer view. When the animation ends, it tells the
 * view its time is completed, then detaches every listener from that animator.
 */
package app.peltedor.header.animation

import android.animation.Animator
import android.animation.ValueAnimator
import com.fentavio.peltedor.rendato.storylyheader.HeaderTimerView

class HeaderAnimationListener(private val header: HeaderTimerView) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        header.onTimeCompleted()
        // Both kinds of listener are removed, so if this animator is run again it no longer calls
        // back into this header.
        animation.removeAllListeners()
        (animation as? ValueAnimator)?.removeAllUpdateListeners()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}
}
