/*
 * Removes the given layer view from the presenter's container when its animator ends; Animator
 * calls onAnimationEnd after a cancel too, so removal happens then as well.
 */
package app.peltedor.layer.events

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.fentavio.peltedor.rendato.storylylayer.PeltedorLayerView

internal class RemoveViewAnimatorListener(private val presenter: LayerPresenter, private val layerView: PeltedorLayerView) :
    AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        presenter.container.removeView(layerView)
    }
}
