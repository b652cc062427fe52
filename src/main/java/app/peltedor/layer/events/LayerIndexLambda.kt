/*
 * Forwards each Int it receives as indexBy10 to the presenter's changeLayerIndex for the stored
 * image layer, always with true as the third argument.
 */
package app.peltedor.layer.events

import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.rendato.storylylayer.ImageLayerView

internal class LayerIndexLambda(private val layer: ImageLayerView, private val presenter: LayerPresenter, layerItem: PeltedorLayerItem?) :
    (Int) -> Unit {
    override fun invoke(indexBy10: Int) {
        presenter.changeLayerIndex(layer, indexBy10, true)
    }
}
