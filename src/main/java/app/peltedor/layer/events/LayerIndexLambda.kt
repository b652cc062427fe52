package app.peltedor.layer.events

import com.fentavio.peltedor.data.a0
import com.fentavio.peltedor.rendato.storylylayer.p1

internal class LayerIndexLambda(private val layer: p1, private val presenter: LayerPresenter, layerItem: a0?) :
    (Int) -> Unit {
    override fun invoke(indexBy10: Int) {
        // Forwards indexBy10 unchanged, always with true as the third argument.
        presenter.changeLayerIndex(layer, indexBy10, true)
    }
}
