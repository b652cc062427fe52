package app.peltedor.layer.events

import android.view.View
import com.fentavio.peltedor.rendato.storylylayer.r1
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player

internal class VideoPlayerListener(private val layer: r1) : Player.EventListener {

    override fun onPlayerError(error: ExoPlaybackException) {
        layer.onLayerLoadFail()
    }

    /**
     * layer.q holds the previous state. Each transition is judged against it, and q is updated at
     * the end of every call.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                // READY after BUFFERING ends a stall. READY after IDLE reports p?.a() as an Int
                // (null when p is null) and posts j() after 200 ms.
                when (layer.q) {
                    Player.STATE_BUFFERING -> {
                        layer.onBufferEnd()

                    }
                    Player.STATE_IDLE -> {
                        layer.onVideoReady(layer.p?.a()?.toInt())
                        layer.i()
                            .postDelayed(layer.j(), 200L)
                    }
                }
            }

            Player.STATE_BUFFERING -> {
                // Buffering counts as a stall only when it comes from READY.
                if (layer.q == Player.STATE_READY) {
                    layer.onBufferStart()
                }
            }

            Player.STATE_ENDED -> {
                // The pending j() is removed before onNextClicked(false) is posted 2000 ms later.
                layer.i().removeCallbacks(
                    layer.j()
                )
                layer.o.visibility = View.VISIBLE
                layer.g().postDelayed(
                    { layer.onNextClicked(false) },
                    2000L
                )
            }
        }
        layer.q = playbackState
    }
}
