package app.peltedor.util.confetti.render

/**
 * How pieces live: timeToLive in frames of 1/60 s (120 is two seconds) and whether they fade out
 * over that time instead of vanishing at its end.
 */
internal class RenderOptions {
    /**
     * RenderSystem turns this into milliseconds: 120 × 16.67 ms = 2000 ms.
     */
    var timeToLive = 120L
    var fadeOut = true
}
