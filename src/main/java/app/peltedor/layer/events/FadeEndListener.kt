package app.peltedor.layer.events

import android.animation.Animator
import com.fentavio.peltedor.rendato.storylylayer.EmojiLayerView

internal class FadeEndListener(private val layerView: EmojiLayerView) : Animator.AnimatorListener {
    /**
     * Animator also calls onAnimationEnd after a cancel, so the emojis are enabled again in that
     * case too.
     */
    override fun onAnimationEnd(animation: Animator?) {
        layerView.setEmojisEnabled(true)
    }

    override fun onAnimationCancel(animation: Animator?) = Unit

    override fun onAnimationStart(animation: Animator?) = Unit

    override fun onAnimationRepeat(animation: Animator?) = Unit
}
