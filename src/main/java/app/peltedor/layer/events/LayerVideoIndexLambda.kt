/*
 * Video-layer counterpart of LayerIndexLambda: here the index may be null, and it is passed
 * unchanged to changeLayerIndex with true.
 */
package app.peltedor.layer.events

import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.rendato.storylylayer.StoryVideoLayer

internal class LayerVideoIndexLambda(private val layer: StoryVideoLayer, private val presenter: LayerPresenter, layerItem: PeltedorLayerItem?) :
    (Int?) -> Unit {
    override fun invoke(indexBy10: Int?) {
        presenter.changeLayerIndex(layer, indexBy10, true)
    }
}
