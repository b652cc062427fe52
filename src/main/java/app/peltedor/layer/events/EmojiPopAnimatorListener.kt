/*
 * Gives an emoji view a random uniform scale and makes it visible when its animation starts; the
 * other animator callbacks do nothing.
 */
package app.peltedor.layer.events

import android.animation.Animator
import android.view.View
import androidx.emoji.widget.EmojiTextView
import kotlin.random.Random

internal class EmojiPopAnimatorListener(private val emojiView: EmojiTextView) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator?) = Unit

    override fun onAnimationStart(animation: Animator?) {
        // nextDouble excludes the upper bound, so the scale is in [1.0, 3.0); a draw of 2.4
        // enlarges both axes 2.4 times.
        val emojiSize = Random.nextDouble(1.0, 3.0).toFloat()
        emojiView.scaleX = emojiSize
        emojiView.scaleY = emojiSize
        emojiView.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator?) = Unit

    override fun onAnimationRepeat(animation: Animator?) = Unit
}
