/*
 * Sets isActionStarted on the presenter before calling onActionStart, so that call sees the flag
 * already true.
 */
package app.peltedor.layer.events

import com.fentavio.peltedor.data.PeltedorLayerItem

internal class PlaybackStartLambda(private val presenter: LayerPresenter, layerItem: PeltedorLayerItem?) :
    () -> Unit {
    override fun invoke() {
        presenter.isActionStarted = true
        presenter.onActionStart()
    }
}
