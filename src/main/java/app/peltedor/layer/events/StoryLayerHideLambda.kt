package app.peltedor.layer.events

import com.fentavio.peltedor.data.a0
import com.fentavio.peltedor.rendato.storylylayer.s

internal class StoryLayerHideLambda(private val layer: s, private val presenter: LayerPresenter, layerItem: a0?) :
    () -> Unit {
    override fun invoke() {
        // Passes isShowing = false explicitly; StoryLayerShowLambda passes true.
        presenter.changeLayerState(layer = layer, isShowing = false)
    }
}
