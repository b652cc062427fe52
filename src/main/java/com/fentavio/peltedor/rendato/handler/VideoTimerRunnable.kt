package com.fentavio.peltedor.rendato.handler

import com.fentavio.peltedor.rendato.storylylayer.StoryVideoLayer

/**
 * While a video layer plays, reports its position and duration and the session time every
 * INTERVAL_MS, by posting itself again on the layer's timer handler.
 */
internal class VideoTimerRunnable(private val layer: StoryVideoLayer) : Runnable {
    override fun run() {
        val player = layer.player ?: return
        // The time is reported only once the player knows a duration above 0.
        if (player.duration > 0) {
            layer.onTimeUpdated(player.currentPosition, player.duration)
        }
        if (player.isPlaying) {
            // A whole INTERVAL_MS is counted per run while playing, whatever time actually passed.
            layer.onSessionTimeUpdated(INTERVAL_MS)
        }
        // Reposts whether or not the video plays; the loop ends only at a run that finds no
        // player, or when timerHandler's callbacks are removed.
        layer.timerHandler.postDelayed(this, INTERVAL_MS)
    }

    private companion object {
        const val INTERVAL_MS = 100L
    }
}
