/*
 * No-argument function asking the presenter to change this layer's state; like LayerHideLambda it
 * omits isShowing, so the default value is used.
 */
package app.peltedor.layer.events

import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.rendato.storylylayer.PeltedorLayerView

internal class LayerShowLambda(private val layer: PeltedorLayerView, private val presenter: LayerPresenter, layerItem: PeltedorLayerItem?) :
    () -> Unit {
    override fun invoke() {
        presenter.changeLayerState(layer = layer)
    }
}
