package app.peltedor.util.confetti.generators

import app.peltedor.util.confetti.models.Vector
import java.util.Random

/**
 * Where new pieces start: the point (x, y), spread up to spread pixels in both directions.
 */
internal class LocationGenerator(private val random: Random) {
    var x = 0
    var y = 0
    var spread = 0

    /**
     * nextInt(2 * spread + 1) - spread gives -spread..spread inclusive; spread 3 gives -3..3. A
     * spread of zero or less emits at exactly (x, y).
     */
    fun next(): Vector = Vector(
        x + (if (spread > 0) random.nextInt(2 * spread + 1) - spread else 0).toFloat(),
        y + (if (spread > 0) random.nextInt(2 * spread + 1) - spread else 0).toFloat()
    )
}
