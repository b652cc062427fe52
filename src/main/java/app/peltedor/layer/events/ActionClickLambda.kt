/*
 * Adapts a layer view and item to a no-argument function; each invoke passes the item captured at
 * construction to onUserActionClick.
 */
package app.peltedor.layer.events

import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.rendato.storylylayer.PeltedorLayerView

internal class ActionClickLambda(private val layer: PeltedorLayerView, private val layerItem: PeltedorLayerItem?) :
    () -> Unit {
    override fun invoke() {
        layer.onUserActionClick(layerItem)
    }
}
