package app.peltedor.util.confetti.generators

import app.peltedor.util.confetti.models.Vector
import java.util.Random
import kotlin.math.cos
import kotlin.math.sin

/**
 * Starting velocity of new pieces: a direction between minAngle and maxAngle (radians, 0 points
 * right, growing clockwise on screen) and a speed between minSpeed and maxSpeed (pixels per frame).
 */
internal class VelocityGenerator(private val random: Random) {
    var minAngle = 0.0
    var maxAngle = 0.0
    var minSpeed = 0f
    var maxSpeed = 0f

    fun next(): Vector {
        // The angle and speed are drawn uniformly between their bounds. Example: angle π/2 with
        // speed 5 gives about (0, 5), straight down.
        val angle = minAngle + random.nextDouble() * (maxAngle - minAngle)
        val speed = minSpeed + random.nextFloat() * (maxSpeed - minSpeed)
        return Vector((cos(angle) * speed).toFloat(), (sin(angle) * speed).toFloat())
    }
}
