/*
 * A callback that asks the presenter to update the standard layer view it was built with, each
 * time it is invoked.
 */
package app.peltedor.layer.events

import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.rendato.storylylayer.StandardLayerView

internal class ViewUpdateAction(
    private val layer: StandardLayerView,
    private val presenter: LayerPresenter,
    item: PeltedorLayerItem
) : () -> Unit {
    override fun invoke() {
        presenter.updateLayer(layer)
    }
}
