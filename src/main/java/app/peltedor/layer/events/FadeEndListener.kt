package app.peltedor.layer.events

import android.animation.Animator
import com.fentavio.peltedor.rendato.storylylayer.n_2

internal class FadeEndListener(private val layerView: n_2) : Animator.AnimatorListener {
    /**
     * Animator also calls onAnimationEnd after a cancel, so j(true) runs in that case too.
     */
    override fun onAnimationEnd(animation: Animator?) {
        layerView.j(true)
    }

    override fun onAnimationCancel(animation: Animator?) = Unit

    override fun onAnimationStart(animation: Animator?) = Unit

    override fun onAnimationRepeat(animation: Animator?) = Unit
}
