/*
 * A callback that asks the presenter to update the overlay layer view it was built with, each time
 * it is invoked.
 */
package app.peltedor.layer.events

import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.rendato.storylylayer.OverlayLayerView

internal class OverlayUpdateAction(
    private val overlay: OverlayLayerView,
    private val presenter: LayerPresenter,
    item: PeltedorLayerItem
) : () -> Unit {
    override fun invoke() {
        presenter.updateLayer(overlay)
    }
}
