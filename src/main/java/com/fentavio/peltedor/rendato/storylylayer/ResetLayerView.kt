package com.fentavio.peltedor.rendato.storylylayer

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.TextView
import app.peltedor.util.dpToPx
import com.fentavio.peltedor.data.CountdownLayer
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * A countdown: its title and the time left to the target, shown again every second through onTick
 * (LayerPresenter refreshes it) while it is attached.
 */
internal class ResetLayerView(context: Context) : PeltedorLayerView(context) {

    var onTick: () -> Unit = {}

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Reposts itself every 1000 ms until detached. It calls onTick rather than refresh, so the
     * owner decides how to redraw.
     */
    private val ticker = object : Runnable {
        override fun run() {
            onTick()
            handler.postDelayed(this, 1000L)
        }
    }

    private val textView = TextView(context).apply {
        gravity = Gravity.CENTER
        setTextColor(Color.BLACK)
        background = GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = 12.dpToPx().toFloat()
        }
    }

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun refresh() {
        val layer = peltedorLayerItem.peltedorLayer as? CountdownLayer ?: return
        // A target in the past shows all zeros, not negative values.
        val left = (layer.targetTime - System.currentTimeMillis()).coerceAtLeast(0L)
        // Example: 90,061,000 ms left shows 01:01:01:01. Days are not capped, so 100 days or more
        // shows three digits. Locale.ROOT keeps the digits ASCII.
        textView.text = String.format(
            Locale.ROOT, "%s\n%02d:%02d:%02d:%02d",
            layer.title,
            TimeUnit.MILLISECONDS.toDays(left),
            TimeUnit.MILLISECONDS.toHours(left) % 24,
            TimeUnit.MILLISECONDS.toMinutes(left) % 60,
            TimeUnit.MILLISECONDS.toSeconds(left) % 60
        )
        placeInParent(layer.x, layer.y, layer.w, layer.h, layer.rotation)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The first tick runs right away on attach.
        handler.post(ticker)
    }

    override fun onDetachedFromWindow() {
        // Removed before super, so no tick runs after detach and the pending runnable no longer
        // holds the view.
        handler.removeCallbacks(ticker)
        super.onDetachedFromWindow()
    }
}
