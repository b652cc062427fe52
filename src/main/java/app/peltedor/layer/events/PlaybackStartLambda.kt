package app.peltedor.layer.events

import com.fentavio.peltedor.data.a0

internal class PlaybackStartLambda(private val presenter: LayerPresenter, layerItem: a0?) :
    () -> Unit {
    override fun invoke() {
        // The same ordering as StoryStartLambda: set the flag, then notify.
        presenter.isActionStarted = true
        presenter.onActionStart()
    }
}
