package app.peltedor.layer.events

import android.view.View
import com.fentavio.peltedor.rendato.storylylayer.StoryVideoLayer
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

internal class VideoPlayerListener(private val layer: StoryVideoLayer) : Player.EventListener {

    override fun onPlayerError(error: ExoPlaybackException) {
        layer.onLayerLoadFail()
    }

    /**
     * layer.playbackState holds the previous state. Each transition is judged against it, and it is
     * updated at the end of every call.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                // READY after BUFFERING ends a stall. READY after IDLE reports the duration as an
                // Int (null when there is no player) and posts the timer after 200 ms.
                when (layer.playbackState) {
                    Player.STATE_BUFFERING -> {
                        layer.onBufferEnd()

                    }
                    Player.STATE_IDLE -> {
                        layer.onVideoReady(layer.player?.duration?.toInt())
                        layer.timerHandler
                            .postDelayed(layer.timerRunnable, 200L)
                    }
                }
            }

            Player.STATE_BUFFERING -> {
                // Buffering counts as a stall only when it comes from READY.
                if (layer.playbackState == Player.STATE_READY) {
                    layer.onBufferStart()
                }
            }

            Player.STATE_ENDED -> {
                // The pending timer is removed before onNextClicked(false) is posted 2000 ms later.
                layer.timerHandler.removeCallbacks(
                    layer.timerRunnable
                )
                layer.postScreenView.visibility = View.VISIBLE
                layer.postScreenTimeoutHandler.postDelayed(
                    { layer.onNextClicked(false) },
                    2000L
                )
            }
        }
        layer.playbackState = playbackState
    }
}
