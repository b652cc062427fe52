package com.fentavio.peltedor.util.animation

import android.content.Context
import android.graphics.Canvas
import android.os.SystemClock
import android.view.View
import app.peltedor.confetti.ConfettiManager

/**
 * Draws the running confetti systems over the story and redraws while any of them has pieces
 * left; finished systems are dropped.
 */
internal class ConfettiView(context: Context) : View(context) {

    /**
     * Told when a system starts and ends, with the number of systems then running.
     */
    interface OnParticleSystemUpdateListener {
        fun onSystemStarted(view: ConfettiView, system: ConfettiManager, activeSystems: Int)

        fun onSystemEnded(view: ConfettiView, system: ConfettiManager, activeSystems: Int)
    }

    val activeSystems: MutableList<ConfettiManager> = mutableListOf()

    var updateListener: OnParticleSystemUpdateListener? = null

    private var lastFrameTime = 0L

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val now = SystemClock.elapsedRealtime()
        // The first frame after a pause only records the time.
        val delta = if (lastFrameTime == 0L) 0f else (now - lastFrameTime).toFloat()
        lastFrameTime = now

        val iterator = activeSystems.iterator()
        while (iterator.hasNext()) {
            val system = iterator.next()
            system.renderSystem.render(canvas, delta)
            if (system.isDone) {
                iterator.remove()
                updateListener?.onSystemEnded(this, system, activeSystems.size)
            }
        }
        if (activeSystems.isNotEmpty()) {
            invalidate()
        } else {
            lastFrameTime = 0L
        }
    }

    /**
     * Stops every system at once, for example when the story changes.
     */
    fun reset() {
        activeSystems.clear()
        lastFrameTime = 0L
        invalidate()
    }
}
