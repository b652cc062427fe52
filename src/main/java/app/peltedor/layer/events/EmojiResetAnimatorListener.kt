/*
 * Restores an emoji view to its resting look once its animation ends: unit scale, the y given at
 * construction, full alpha, and invisible. The other animator callbacks do nothing.
 */
package app.peltedor.layer.events

import android.animation.Animator
import android.view.View
import androidx.emoji.widget.EmojiTextView
import com.fentavio.peltedor.rendato.storylylayer.EmojiLayerView
import kotlin.jvm.internal.Ref

internal class EmojiResetAnimatorListener(
    private val emojiView: EmojiTextView,
    layerView: EmojiLayerView,
    private val originalY: Float,
    ref: Ref.ObjectRef<*>,
    items: List<String?>,
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator?) = Unit

    override fun onAnimationStart(animation: Animator?) = Unit

    override fun onAnimationEnd(animation: Animator?) {
        emojiView.scaleX = 1.0f
        emojiView.scaleY = 1.0f
        // Puts the view back at the y passed in, undoing any vertical change made since.
        emojiView.y = originalY
        emojiView.alpha = 1.0f
        // INVISIBLE rather than GONE keeps the view's layout space, so showing it again does not
        // shift its neighbours.
        emojiView.visibility = View.INVISIBLE
    }

    override fun onAnimationRepeat(animation: Animator?) = Unit
}
