package app.peltedor.layer.events

import androidx.core.view.children
import com.fentavio.peltedor.data.a0
import com.fentavio.peltedor.rendato.storylylayer.d1

internal class LayerRefreshLambda(private val presenter: LayerPresenter, layerItem: a0?) : () -> Unit {
    override fun invoke() {
        // Only children of type d1 get l(); other children are skipped.
        presenter.container.children
            .forEach { layer ->
                if (layer is d1) {
                    layer.l()
                }
            }
    }
}
