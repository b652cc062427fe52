/*
 * Turns a running ValueAnimator's absolute values into relative horizontal scrolls of the holder's
 * RecyclerView.
 */
package rendato.handler

import android.animation.ValueAnimator
import com.fentavio.peltedor.data.PeltedorGroupItem
import kotlin.jvm.internal.Ref

internal class ScrollAnimatorListener(
    val lastValue: Ref.IntRef,
    val holder: RecyclerHolder,
    peltedorGroupItem: PeltedorGroupItem
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // lastValue is shared with the caller and holds the value already scrolled to; for
        // example, going from 40 to 55 scrolls by 15, and equal values skip the call.
        if ((animator.animatedValue as Int) - lastValue.element != 0) {
            holder.scroller.recyclerView.scrollBy((animator.animatedValue as Int) - lastValue.element, 0)
            lastValue.element = animator.animatedValue as Int
        }
    }
}
