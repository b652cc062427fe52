/*
 * Shows a layer by calling the presenter's changeLayerState with isShowing = true, the counterpart
 * of StoryLayerHideLambda's false.
 */
package app.peltedor.layer.events

import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.rendato.storylylayer.PeltedorLayerView

internal class StoryLayerShowLambda(private val layer: PeltedorLayerView, private val presenter: LayerPresenter, layerItem: PeltedorLayerItem?) :
    () -> Unit {
    override fun invoke() {
        presenter.changeLayerState(layer = layer, isShowing = true)
    }
}
