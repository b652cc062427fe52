/*
 * Cleans up after a group transition animation ends. It resets every child of the story list,
 * clears the animating flag, reports GroupComplete and selects the cell now at the list's start
 * edge. The start, cancel and repeat callbacks do nothing.
 */
package rendato.handler

import android.animation.Animator
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import app.peltedor.analytics.ErrorEventType
import app.peltedor.common.isLtr
import app.peltedor.common.resetView
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.rendato.RendaTo

internal class GroupAnimationListener(
    private val owner: GroupHolder,
    private val peltedorGroupItem: PeltedorGroupItem?
) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        owner.parent.peltedorView.children.forEach {
            resetView(it)
        }
        owner.parent.peltedorView.run {
            // Cleared before tracking and selection, so both run with animation marked as
            // finished.
            this.isGroupAnimating = false
            peltedorTracker.track(
                ErrorEventType.GroupComplete,
                peltedorGroupItem,
                peltedorGroupItem?.latestPeltedorItem
            )

            // The start edge holds the first visible position in LTR and the last visible position
            // in RTL.
            selectedPeltedorGroupIndex = if (isLtr()) {
                linearLayoutManager.findFirstVisibleItemPosition()
            } else {
                linearLayoutManager.findLastVisibleItemPosition()
            }
            (layoutManager as? LinearLayoutManager)?.findViewByPosition(selectedPeltedorGroupIndex)
                ?.let { (it as? RendaTo)?.onSelected() }
        }
    }

    override fun onAnimationStart(animation: Animator?) = Unit

    override fun onAnimationCancel(animation: Animator?) = Unit

    override fun onAnimationRepeat(animation: Animator?) = Unit
}
