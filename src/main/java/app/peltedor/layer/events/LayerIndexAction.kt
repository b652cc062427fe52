/*
 * A callback that takes one untyped value and passes it to the presenter as the layer's new index.
 */
package app.peltedor.layer.events

import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.rendato.storylylayer.IndexedLayerView

internal class LayerIndexAction(
    private val layer: IndexedLayerView,
    private val presenter: LayerPresenter,
    item: PeltedorLayerItem
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // The value must be a Number or the cast throws; toInt truncates, so 2.7 becomes index 2.
        presenter.updateLayerIndex(layer, (value as Number).toInt(), true)
    }
}
