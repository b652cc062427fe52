package app.peltedor.util.confetti.render

import android.graphics.Canvas
import app.peltedor.confetti.ConfettiParticle
import app.peltedor.util.confetti.generators.LocationGenerator
import app.peltedor.util.confetti.generators.VelocityGenerator
import app.peltedor.util.confetti.models.Config
import app.peltedor.util.confetti.models.Shape
import app.peltedor.util.confetti.models.Size
import app.peltedor.util.confetti.models.Vector
import java.util.Random

/**
 * Emits confetti pieces for the configured time, moves them (gravity by mass, air drag, swing) and
 * draws them; the view calls render once per frame.
 */
internal class RenderSystem(
    private val location: LocationGenerator,
    private val velocity: VelocityGenerator,
    private val sizes: Array<Size>,
    private val shapes: Array<Shape>,
    private val colors: IntArray,
    private val config: Config,
    private val renderOptions: RenderOptions
) {
    private val random = Random()

    val particles: MutableList<ConfettiParticle> = mutableListOf()

    /**
     * The timer takes the emission duration once, here. A later change to config.emissionDuration
     * alters infinite but not the timer.
     */
    val timer = EmissionTimer(config.emissionDuration)

    /** Emits until stopped rather than for a fixed time. */
    val infinite: Boolean
        get() = config.emissionDuration == Config.INDEFINITE

    /**
     * Fractions of a piece carry over between frames. At 100 per second, a 16 ms frame adds 1.6:
     * one piece is emitted and 0.6 is kept.
     */
    private var pendingParticles = 0f

    /**
     * Advances by deltaMillis and draws the pieces on canvas.
     */
    fun render(canvas: Canvas, deltaMillis: Float) {
        if (config.enabled && !timer.isFinished) {
            // Any fraction of a millisecond in the delta is dropped each frame.
            timer.elapsed += deltaMillis.toLong()
            pendingParticles += config.particlesPerSecond * deltaMillis / 1000f
            while (pendingParticles >= 1f) {
                particles.add(newParticle())
                pendingParticles -= 1f
            }
        }
        // Motion is tuned per 1/60 s frame. A 33.3 ms delta counts as 2 frames, so speed on screen
        // does not depend on the frame rate.
        val frames = deltaMillis / FRAME_MILLIS
        val iterator = particles.iterator()
        while (iterator.hasNext()) {
            val particle = iterator.next()
            particle.velocity.add(particle.acceleration, frames)
            // Drag slows only horizontal motion. A drag of 60 cuts the x speed by 1% per frame.
            particle.velocity.x *= 1f - particle.drag / 6000f * frames
            particle.position.add(particle.velocity, frames)
            particle.tilt += particle.swing * frames
            particle.lifetime -= deltaMillis.toLong()
            if (particle.fadeOut) {
                // Alpha follows the lifetime left: half of it remaining gives 127.
                particle.alpha = (255 * particle.lifetime / lifetimeMillis()).toInt().coerceIn(0, 255)
            }
            // Pieces go when their time runs out or when they fall more than their height below
            // the canvas. Pieces that leave sideways or upward stay until their time ends.
            if (particle.lifetime <= 0 || particle.position.y > canvas.height + particle.height) {
                iterator.remove()
                continue
            }
            particle.paint.alpha = particle.alpha
            canvas.save()
            canvas.translate(particle.position.x, particle.position.y)
            canvas.rotate(particle.tilt)
            particle.shape.draw(canvas, particle.paint, particle.width, particle.height)
            canvas.restore()
        }
    }

    /**
     * At least 1 ms, so a timeToLive of 0 cannot make the alpha division above divide by zero.
     */
    private fun lifetimeMillis(): Long = (renderOptions.timeToLive * FRAME_MILLIS).toLong().coerceAtLeast(1L)

    private fun newParticle(): ConfettiParticle {
        // sizes, colors and shapes must not be empty, since nextInt(0) throws
        // IllegalArgumentException.
        val size = sizes[random.nextInt(sizes.size)]
        // Gravity is 0.02 × mass pixels per frame squared; the default mass of 5 gives 0.1.
        return ConfettiParticle(
            position = location.next(),
            color = colors[random.nextInt(colors.size)],
            size = size,
            shape = shapes[random.nextInt(shapes.size)],
            lifetime = lifetimeMillis(),
            fadeOut = renderOptions.fadeOut,
            acceleration = Vector(0f, 0.02f * size.mass),
            velocity = velocity.next(),
            swingEnabled = true,
            wobble = false,
            wobbleSpeed = 0f
        )
    }

    /**
     * Time emitted so far against the emission duration.
     */
    class EmissionTimer(private val duration: Long) {
        var elapsed = 0L

        val isFinished: Boolean
            get() = duration != Config.INDEFINITE && elapsed >= duration
    }

    private companion object {
        const val FRAME_MILLIS = 1000f / 60f
    }
}
