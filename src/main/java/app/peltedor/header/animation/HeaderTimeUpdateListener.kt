/*
 * On every animator frame, passes the elapsed play time and total duration, both in milliseconds,
 * to the header timer view.
 */
package app.peltedor.header.animation

import android.animation.ValueAnimator
import com.fentavio.peltedor.rendato.storylyheader.HeaderTimerView

class HeaderTimeUpdateListener(private val header: HeaderTimerView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        header.onTimeUpdated(animation.currentPlayTime, animation.duration)
    }
}
