package app.peltedor.layer.events

import com.fentavio.peltedor.data.a0
import com.fentavio.peltedor.rendato.storylylayer.i1

internal class LayerShowLambda(private val layer: i1, private val presenter: LayerPresenter, layerItem: a0?) :
    () -> Unit {
    override fun invoke() {
        // Relies on the default isShowing of changeLayerState.
        presenter.changeLayerState(layer = layer)
    }
}
