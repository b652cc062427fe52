/*
 * Hides a layer by calling the presenter's changeLayerState with isShowing = false;
 * StoryLayerShowLambda makes the same call with true.
 */
package app.peltedor.layer.events

import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.rendato.storylylayer.PeltedorLayerView

internal class StoryLayerHideLambda(private val layer: PeltedorLayerView, private val presenter: LayerPresenter, layerItem: PeltedorLayerItem?) :
    () -> Unit {
    override fun invoke() {
        presenter.changeLayerState(layer = layer, isShowing = false)
    }
}
