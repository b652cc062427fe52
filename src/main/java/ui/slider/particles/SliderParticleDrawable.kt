/*
 * Animates emoji particles that rise ever faster until they pass above the drawable's bounds, plus
 * an optional anchor particle that sways in place. Each doFrame advances particle motion from
 * wall-clock time, drops expired particles, reposts itself while anything remains and calls
 * invalidateSelf, which leads to draw. draw renders the anchor first, then the list in order, each
 * through drawParticle, which builds a fresh emoji drawable from the particle's emoji, size and
 * rotation.
 */
package ui.slider.particles

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.view.Choreographer
import app.peltedor.AppResourceIds
import app.core.emoji.EmojiDrawableFactory
import kotlin.math.sin

/**
 * Renders particles on canvas
 */
internal class SliderParticleDrawable(
    private val context: Context,
) : Drawable(), Choreographer.FrameCallback {

    /**
     * Defines a particle that will be drawn on screen
     */
    class Particle(mainEmoji: String) {
        val emoji: String = mainEmoji
        var positionX = 0f
        var positionY = 0f
        var swayOffset = 0f
        var size = 0f
        var speedY = 0f
        var rotation = 0f
    }

    private val minParticleSize =
        context.resources.getDimensionPixelSize(AppResourceIds.slider_particle_system_particle_min_size)
    private val maxParticleSize =
        context.resources.getDimensionPixelSize(AppResourceIds.slider_particle_system_particle_max_size)
    private val anchorOffset =
        context.resources.getDimensionPixelSize(AppResourceIds.slider_particle_system_anchor_offset)

    val particles = mutableListOf<Particle>()
    var anchorParticle: Particle? = null
    /**
     * Collects particles expired during one frame so they are removed after the forEach, since
     * removing from particles while iterating it would throw ConcurrentModificationException.
     */
    private val expiredParticles = mutableListOf<Particle>()

    // Drawing
    private val textBounds = Rect()
    private val textPaint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
    private var emojiDrawable: Drawable? = null

    // Animation
    private var lastFrameTime = 0L
    /**
     * Set false by doFrame when neither the anchor nor any particle remains and no further frame
     * is posted.
     */
    var running = false

    private fun drawParticle(canvas: Canvas, particle: Particle) {
        emojiDrawable = EmojiDrawableFactory.createDrawable(context, particle.emoji, particle.size, particle.rotation)
        // save and restore keep each particle's rotate and translate from carrying over to the
        // next particle.
        canvas.save()
        // Slightly tilted particles are also rotated on the canvas before positioning; strongly tilted
        // ones are turned by their drawable alone
        if (particle.rotation in -30f..30f) {
            var xPos = (particle.positionX - textBounds.width() / 2f)
            // Example: positionX 20 gives xPos 20, raised to 50; with rotation -10 it then becomes
            // 150.
            if (xPos < 50) xPos = 50f
            if (particle.rotation < 0) {
                xPos += 100
            }
            canvas.rotate(particle.rotation, textBounds.centerX().toFloat(), particle.positionY)
            canvas.translate(xPos, particle.positionY + particle.swayOffset - 150 - particle.size / 2)
            emojiDrawable?.draw(canvas)
        } else {
            // Example: rotation 45 gives anchor -150, drawing the particle 150 px lower; rotation
            // 120 or -60 gives 150, drawing it 150 px higher.
            val anchor = if (particle.rotation > 30 && particle.rotation <= 90) {
                -150
            } else {
                150
            }
            var xPos = (particle.positionX - textBounds.width() / 2f)
            if (xPos < 100) xPos = 100f
            canvas.translate(xPos, particle.positionY + particle.swayOffset - anchor - particle.size / 2)
            emojiDrawable?.draw(canvas)
        }
        canvas.restore()
    }

    override fun doFrame(frameTimeNanos: Long) {
        anchorParticle?.run {
            // The sine term swings between -16 and 16 px with a period of 2880 ms (360 degrees at
            // 8 ms each), centred on -anchorOffset.
            swayOffset = (16 * sin(Math.toRadians((System.currentTimeMillis() / 8).toDouble())) - anchorOffset).toFloat()
        }
        val currentTime = System.currentTimeMillis()
        // The first frame only records the time, so no step is computed from a zero start time.
        if (lastFrameTime != 0L) {
            // Seconds elapsed since the previous frame
            val dt = (currentTime - lastFrameTime) / 1000f
            particles.forEach {
                // Speed grows by 1000 px/s each second and is subtracted from positionY, so
                // particles rise; at 16 ms frames speedY gains 16 per frame.
                it.speedY += 1000 * dt
                it.positionY -= it.speedY * dt
                // Example: with top 0 and size 40, a particle is dropped once positionY falls
                // below -80.
                if (it.positionY < getBounds().top - 2 * it.size || it.size < 0) {
                    expiredParticles.add(it)
                }
            }
            if (expiredParticles.isNotEmpty()) {
                particles.removeAll(expiredParticles)
                expiredParticles.clear()
            }
        }
        lastFrameTime = currentTime

        when {
            // Frames keep being posted only while something is left to animate.
            anchorParticle != null || particles.isNotEmpty() -> Choreographer.getInstance()
                .postFrameCallback(this)
            else -> running = false
        }
        invalidateSelf()
    }

    override fun draw(canvas: Canvas) {
        anchorParticle?.run { drawParticle(canvas, this) }
        for (i in particles.indices) {
            drawParticle(canvas, particles[i])
        }
    }

    override fun setAlpha(alpha: Int) {
        textPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        textPaint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Suppress("DEPRECATION")
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

}
