/*
 * A callback that asks the presenter to update the swipe action layer it was built with, each time
 * it is invoked.
 */
package app.peltedor.layer.events

import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.rendato.storylylayer.SwipeActionLayer

internal class LayerUpdateAction(
    private val layer: SwipeActionLayer,
    private val presenter: LayerPresenter,
    item: PeltedorLayerItem,
) : () -> Unit {
    override fun invoke() {
        presenter.updateLayer(layer)
    }
}
