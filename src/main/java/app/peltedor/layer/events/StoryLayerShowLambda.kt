package app.peltedor.layer.events

import com.fentavio.peltedor.data.a0
import com.fentavio.peltedor.rendato.storylylayer.s

internal class StoryLayerShowLambda(private val layer: s, private val presenter: LayerPresenter, layerItem: a0?) :
    () -> Unit {
    override fun invoke() {
        // Passes isShowing = true; StoryLayerHideLambda passes false.
        presenter.changeLayerState(layer = layer, isShowing = true)
    }
}
