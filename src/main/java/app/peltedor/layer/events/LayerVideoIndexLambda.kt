package app.peltedor.layer.events

import com.fentavio.peltedor.data.a0
import com.fentavio.peltedor.rendato.storylylayer.r1

internal class LayerVideoIndexLambda(private val layer: r1, private val presenter: LayerPresenter, layerItem: a0?) :
    (Int?) -> Unit {
    /**
     * Accepts a null index and forwards it as is, unlike the Int-only LayerIndexLambda.
     */
    override fun invoke(indexBy10: Int?) {
        presenter.changeLayerIndex(layer, indexBy10, true)
    }
}
