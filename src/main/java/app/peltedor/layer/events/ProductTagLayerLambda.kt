package app.peltedor.layer.events

import com.fentavio.peltedor.data.a0
import com.fentavio.peltedor.rendato.storylylayer.d1

internal class ProductTagLayerLambda(private val layer: d1, private val presenter: LayerPresenter, layerItem: a0?) :
    () -> Unit {
    override fun invoke() {
        // Relies on the default isShowing of changeLayerState, as LayerHideLambda does.
        presenter.changeLayerState(layer = layer)
    }
}
