package com.fentavio.peltedor.rendato.storylylayer

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextPaint
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.peltedor.analytics.ErrorEventType
import app.peltedor.layer.events.SliderProgressListener
import app.peltedor.layer.events.SliderValueListener
import app.peltedor.util.dpToPx
import com.fentavio.peltedor.data.RatingLayer
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import ui.slider.particles.SliderParticleDrawable

/**
 * An emoji slider rating: the question and a track the user drags the emoji along; the emoji grows
 * with the value and, on release, flies up as particles while the value is reported.
 */
internal class SliderLayerView(context: Context) : PeltedorLayerView(context) {

    private val titleView = TextView(context).apply { setTextColor(Color.BLACK) }
    private val slider = EmojiSliderView(context)

    /** Moves the emoji back to the start after a refresh; the next refresh or a touch on the slider stops it. */
    private var resetAnimator: ValueAnimator? = null

    init {
        addView(LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            setPadding(12.dpToPx(), 12.dpToPx(), 12.dpToPx(), 12.dpToPx())
            addView(titleView)
            addView(slider, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 48.dpToPx()))
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun sliderView(): EmojiSliderView = slider

    /**
     * Shows the question and the rating given before (kept by layer id for as long as the app
     * runs); without one, a refresh with the view not selected moves the emoji back to the start.
     */
    override fun refresh() {
        val layer = peltedorLayerItem.peltedorLayer as? RatingLayer ?: return
        titleView.text = layer.title
        slider.emoji = layer.emojiCode
        // A stored rating wins and marks the view selected, which also blocks further drags.
        val rating = ratings[peltedorLayerItem.layerId]
        if (rating != null) {
            isSelected = true
            slider.setProgress(rating)
        } else if (!isSelected) {
            resetAnimator?.cancel()
            resetAnimator = ValueAnimator.ofFloat(slider.progress, 0f).apply {
                duration = 300L
                addUpdateListener(SliderValueListener(this@SliderLayerView))
                start()
            }
        }
        placeInParent(layer.x, layer.y, layer.w, layer.h, layer.rotation)
    }

    private fun onRated(value: Float) {
        isSelected = true
        // Kept per layer id for the life of the process; entries are never removed.
        ratings[peltedorLayerItem.layerId] = value
        onUserReaction(
            ErrorEventType.LayerReacted,
            peltedorLayerItem,
            toStoryComponent((value * 100).toInt().toString()),
            buildJsonObject { put("value", value) }
        )
    }

    /**
     * The track with the emoji thumb; progress runs from 0 to 1.
     */
    inner class EmojiSliderView(context: Context) : View(context) {
        var emoji: String = ""
        var progress = 0f
            private set

        /**
         * The callback, together with verifyDrawable, lets the particle drawable invalidate this
         * view.
         */
        private val particles = SliderParticleDrawable(context).also { it.callback = this }
        private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.LTGRAY
            strokeWidth = 6.dpToPx().toFloat()
            strokeCap = Paint.Cap.ROUND
        }
        private val emojiPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)

        fun setProgress(value: Float) {
            progress = value.coerceIn(0f, 1f)
            invalidate()
        }

        override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
            super.onSizeChanged(w, h, oldw, oldh)
            // The bounds reach four heights above the slider so particles have room to fly up.
            particles.setBounds(0, -h * 4, w, h)
        }

        override fun onDraw(canvas: Canvas) {
            // The track is inset by half the height at each end so the emoji stays on it at 0 and
            // 1. Example: width 300, height 48 gives pad 24, a track from 24 to 276, and x 150 at
            // progress 0.5.
            val pad = height / 2f
            canvas.drawLine(pad, height / 2f, width - pad, height / 2f, trackPaint)
            // The emoji size grows from half the height at 0 to the full height at 1.
            emojiPaint.textSize = height * (0.5f + progress / 2f)
            val x = pad + (width - 2 * pad) * progress
            // Centred on x; the baseline sits a third of the text size below the middle.
            canvas.drawText(emoji, x - emojiPaint.measureText(emoji) / 2, height / 2f + emojiPaint.textSize / 3, emojiPaint)
            particles.draw(canvas)
        }

        override fun verifyDrawable(who: android.graphics.drawable.Drawable): Boolean =
            who === particles || super.verifyDrawable(who)

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(event: MotionEvent): Boolean {
            // Once rated, touches are not taken, so the value cannot change.
            if (isSelected) return false
            val pad = height / 2f
            val value = ((event.x - pad) / (width - 2 * pad)).coerceIn(0f, 1f)
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    resetAnimator?.cancel()
                    // Keeps the parent from taking the drag as a story gesture.
                    parent.requestDisallowInterceptTouchEvent(true)
                    onUserInteractionStarted()
                    setProgress(value)
                }
                MotionEvent.ACTION_MOVE -> setProgress(value)
                // A cancel counts as a release, so a rating is reported either way.
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    // Eases from the shown progress to the release point.
                    ValueAnimator.ofFloat(progress, value).apply {
                        duration = 100L
                        addUpdateListener(SliderProgressListener(this@SliderLayerView))
                        start()
                    }
                    burst(pad + (width - 2 * pad) * value)
                    // The rating is reported before the interaction ends.
                    onRated(value)
                    onUserInteractionEnded()
                }
            }
            return true
        }

        private fun burst(x: Float) {
            // Six particles spaced 12dp around x, at offsets −3 to +2 steps. Sizes cycle through
            // 0.4, 0.6 and 0.8 of the height, and tilts run from −30° to +20°.
            repeat(6) {
                particles.particles.add(SliderParticleDrawable.Particle(emoji).apply {
                    positionX = x + (it - 3) * 12.dpToPx()
                    positionY = height / 2f
                    size = height * (0.4f + it % 3 * 0.2f)
                    rotation = (it - 3) * 10f
                })
            }
            // The frame callback is posted only when not already running, so repeated bursts share
            // one loop.
            if (!particles.running) {
                particles.running = true
                Choreographer.getInstance().postFrameCallback(particles)
            }
        }
    }

    private companion object {
        /** Given rating by layer id. */
        val ratings = mutableMapOf<String, Float>()
    }
}
