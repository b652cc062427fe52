package app.peltedor.layer.events

import com.fentavio.peltedor.data.a0
import com.fentavio.peltedor.rendato.storylylayer.f_2

internal class ActionClickLambda(private val layer: f_2, private val layerItem: a0?) :
    () -> Unit {
    override fun invoke() {
        // Passes the layerItem captured at construction, which may be null.
        layer.onUserActionClick(layerItem)
    }
}
