/*
 * Sets the presenter's playing flag first and then starts its playback timer, so the flag is
 * already true when the timer starts.
 */
package app.peltedor.layer.events

import com.fentavio.peltedor.data.PeltedorLayerItem

internal class PlaybackStartAction(
    private val presenter: LayerPresenter,
    item: PeltedorLayerItem,
) : () -> Unit {
    override fun invoke() {
        presenter.isPlaying = true
        presenter.playbackTimer.start()
    }
}
