/*
 * When invoked, walks the presenter container's children and closes the tooltip of each product
 * tag layer among them. Only direct children are visited; views nested deeper are not reached.
 */
package app.peltedor.layer.events

import androidx.core.view.children
import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.rendato.storylylayer.ProductTagLayerView

internal class LayerRefreshLambda(private val presenter: LayerPresenter, layerItem: PeltedorLayerItem?) : () -> Unit {
    override fun invoke() {
        // Only product tag children close their tooltip; other children are skipped.
        presenter.container.children
            .forEach { layer ->
                if (layer is ProductTagLayerView) {
                    layer.closeTooltip()
                }
            }
    }
}
