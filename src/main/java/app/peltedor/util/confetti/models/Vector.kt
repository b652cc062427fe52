package app.peltedor.util.confetti.models

/**
 * A 2D point or velocity in pixels.
 */
internal data class Vector(var x: Float = 0f, var y: Float = 0f) {
    /**
     * Changes this vector in place. times scales other first, as with velocity times the frames
     * elapsed.
     */
    fun add(other: Vector, times: Float = 1f) {
        x += other.x * times
        y += other.y * times
    }
}
