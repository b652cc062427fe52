/*
 * No-argument function that asks the presenter to change the stored layer's state, passing no
 * isShowing, so changeLayerState's default value is used.
 */
package app.peltedor.layer.events

import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.rendato.storylylayer.PeltedorLayerView

internal class LayerHideLambda(private val layer: PeltedorLayerView, private val presenter: LayerPresenter, layerItem: PeltedorLayerItem?) :
    () -> Unit {
    override fun invoke() {
        presenter.changeLayerState(layer = layer)
    }
}
