package app.peltedor.layer.events

import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.rendato.storylylayer.StoryVideoLayer

internal class VideoLayerHideLambda(private val layer: StoryVideoLayer, private val presenter: LayerPresenter, layerItem: PeltedorLayerItem?) :
    () -> Unit {
    override fun invoke() {
        // The same hide call as StoryLayerHideLambda, for a video layer.
        presenter.changeLayerState(layer = layer, isShowing = false)
    }
}
