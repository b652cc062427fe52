package com.fentavio.peltedor.rendato.storylylayer

import android.content.Context
import android.view.View
import app.peltedor.confetti.ConfettiManager
import app.peltedor.layer.events.ConfettiBurstRunnable
import app.peltedor.layer.events.LayerRestartClickListener
import com.fentavio.peltedor.util.animation.ConfettiView

/**
 * A full-size overlay that bursts confetti from the centre of layerView (for example a quiz
 * answered right); tapping layerView afterwards bursts again.
 */
internal class ConfettiLayerView(context: Context) : PeltedorLayerView(context) {

    val confettiView = ConfettiView(context)

    /** The view the confetti bursts from. */
    var layerView: View = this

    /** The system of the last burst. */
    var confettiManager: ConfettiManager? = null

    init {
        addView(confettiView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The overlay does not take taps itself.
        isClickable = false
    }

    /**
     * Bursts from the centre of from, once it is laid out.
     */
    fun burst(from: View) {
        layerView = from
        // Replaces any click listener that from had.
        from.setOnClickListener(LayerRestartClickListener(this))
        // Posted so that from has been laid out and its centre is known.
        post(ConfettiBurstRunnable(this))
    }

    /**
     * A tap on the view the confetti came from bursts again.
     */
    fun onLayerClicked() {
        post(ConfettiBurstRunnable(this))
    }

    override fun reset() {
        confettiView.reset()
        // The next burst creates a new system.
        confettiManager = null
    }
}
