package app.peltedor.layer.events

import com.fentavio.peltedor.data.a0
import com.fentavio.peltedor.rendato.storylylayer.r1

internal class VideoLayerHideLambda(private val layer: r1, private val presenter: LayerPresenter, layerItem: a0?) :
    () -> Unit {
    override fun invoke() {
        // The same hide call as StoryLayerHideLambda, for an r1 layer.
        presenter.changeLayerState(layer = layer, isShowing = false)
    }
}
