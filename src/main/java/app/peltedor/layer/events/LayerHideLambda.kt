package app.peltedor.layer.events

import com.fentavio.peltedor.data.a0
import com.fentavio.peltedor.rendato.storylylayer.u0

internal class LayerHideLambda(private val layer: u0, private val presenter: LayerPresenter, layerItem: a0?) :
    () -> Unit {
    override fun invoke() {
        // Uses the default isShowing of changeLayerState instead of passing one.
        presenter.changeLayerState(layer = layer)
    }
}
