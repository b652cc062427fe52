/*
 * Opens a tapped layer item with the link its layer type carries: a button's url, a product tag's
 * outlink, or null for an ad.
 */
package rendato.handler

import com.fentavio.peltedor.data.AdLayer
import com.fentavio.peltedor.data.ButtonLayer
import com.fentavio.peltedor.data.ProductTagLayer
import com.fentavio.peltedor.data.PeltedorLayerItem

internal class LayerItemLambda(
    private val presenter: PresenterHolder
) : (PeltedorLayerItem) -> Unit {
    override fun invoke(peltedorLayerItem: PeltedorLayerItem) {
        // Any other layer type is ignored, so a new layer kind does nothing until it gets a branch
        // here.
        when (val layer = peltedorLayerItem.peltedorLayer) {
            is ButtonLayer -> {
                presenter.outer.openLayer(layer.url, peltedorLayerItem)
            }
            is ProductTagLayer -> {
                presenter.outer.openLayer(layer.outlink, peltedorLayerItem)
            }
            is AdLayer -> {
                presenter.outer.openLayer(null, peltedorLayerItem)
            }
            else -> {}
        }
    }
}
