/*
 * A callback that asks the presenter to update a reset layer with isSelected set to false whenever
 * it is invoked.
 */
package app.peltedor.layer.events

import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.rendato.storylylayer.ResetLayerView

internal class LayerResetAction(
    private val layer: ResetLayerView,
    private val presenter: LayerPresenter,
    item: PeltedorLayerItem,
) : () -> Unit {
    override fun invoke() {
        presenter.updateLayer(layer, isSelected = false)
    }
}
