/*
 * Holds the state of one confetti piece: position, velocity and acceleration, tilt, swing, fade,
 * alpha and lifetime, plus a paint set to its color.
 */
package app.peltedor.confetti

import android.content.res.Resources
import android.graphics.Paint
import app.peltedor.util.confetti.models.Shape
import app.peltedor.util.confetti.models.Size
import app.peltedor.util.confetti.models.Vector
import kotlin.random.Random

internal class ConfettiParticle(
    position: Vector,
    color: Int,
    size: Size,
    shape: Shape,
    lifetime: Long,
    internal val fadeOut: Boolean,
    acceleration: Vector,
    velocity: Vector,
    swingEnabled: Boolean,
    internal val wobble: Boolean,
    internal val wobbleSpeed: Float
) {
    internal var position: Vector = position
    internal val shape: Shape = shape
    internal var lifetime: Long = lifetime
    internal var acceleration: Vector = acceleration
    internal var velocity: Vector = velocity
    internal var swing: Float = 0f
    internal var tilt: Float = 0f
    internal val width: Float = size.width
    internal var height: Float = size.height
    internal val paint: Paint = Paint()
    /**
     * Keeps the starting height, since height itself is a var that may change.
     */
    internal var initialHeight: Float = height
    internal var drag = 60f
    internal var alpha = 255

    init {
        // Swing scales with screen density: at density 2, minSwing is 0.58 and maxSwing 1.74, so
        // swing falls in [0.58, 2.32).
        val minSwing = 0.29f * Resources.getSystem().displayMetrics.density
        val maxSwing = 3 * minSwing
        // Without swing enabled, swing stays 0.
        if (swingEnabled) {
            swing = Random.nextFloat() * maxSwing + minSwing
        }
        paint.color = color
    }
}
