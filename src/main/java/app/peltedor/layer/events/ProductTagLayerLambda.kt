/*
 * No-argument function asking the presenter to change a product tag layer's state, leaving
 * isShowing at its default.
 */
package app.peltedor.layer.events

import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.rendato.storylylayer.ProductTagLayerView

internal class ProductTagLayerLambda(private val layer: ProductTagLayerView, private val presenter: LayerPresenter, layerItem: PeltedorLayerItem?) :
    () -> Unit {
    override fun invoke() {
        presenter.changeLayerState(layer = layer)
    }
}
