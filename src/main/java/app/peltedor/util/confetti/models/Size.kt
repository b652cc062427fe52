package app.peltedor.util.confetti.models

import android.content.res.Resources

/**
 * Size of a confetti piece in dp (drawn as sizeInDp × sizeInDp pixels scaled by density) and its
 * mass, which sets how fast gravity pulls it down.
 */
internal class Size(val sizeInDp: Int, val mass: Float = 5f) {
    /**
     * Density is read from the system resources on every access. Example: 8 dp at density 2.75
     * gives 22 px.
     */
    val width: Float
        get() = sizeInDp * Resources.getSystem().displayMetrics.density

    val height: Float
        get() = width
}
