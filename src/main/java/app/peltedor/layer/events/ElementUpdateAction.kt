/*
 * A no-argument callback that asks the presenter to update its confetti layer each time it is
 * invoked.
 */
package app.peltedor.layer.events

import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.rendato.storylylayer.ConfettiLayerView

internal class ElementUpdateAction(
    private val layer: ConfettiLayerView,
    private val presenter: LayerPresenter,
    item: PeltedorLayerItem
) : () -> Unit {
    override fun invoke() {
        presenter.updateLayer(layer)
    }
}
