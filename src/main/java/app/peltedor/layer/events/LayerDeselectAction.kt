/*
 * A callback that, when invoked, asks the presenter to update an indexed layer with isSelected set
 * to false.
 */
package app.peltedor.layer.events

import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.rendato.storylylayer.IndexedLayerView

internal class LayerDeselectAction(
    private val layer: IndexedLayerView,
    private val presenter: LayerPresenter,
    item: PeltedorLayerItem,
) : () -> Unit {
    override fun invoke() {
        presenter.updateLayer(layer, isSelected = false)
    }
}
