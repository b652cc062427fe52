package app.peltedor.util.confetti.models

/**
 * Emission of a confetti system: whether it emits, for how long (INDEFINITE: until stopped) and how
 * many pieces per second.
 */
internal class Config {
    var enabled = false
    var emissionDuration = 0L
    var particlesPerSecond = 100

    companion object {
        /**
         * Sentinel for emissionDuration. An EmissionTimer given this duration never finishes.
         */
        const val INDEFINITE = -1L
    }
}
