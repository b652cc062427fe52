package app.peltedor.confetti

import android.graphics.Color
import app.peltedor.util.confetti.generators.LocationGenerator
import app.peltedor.util.confetti.generators.VelocityGenerator
import app.peltedor.util.confetti.models.Config
import app.peltedor.util.confetti.models.Shape
import app.peltedor.util.confetti.models.Size
import app.peltedor.util.confetti.render.RenderSystem
import com.fentavio.peltedor.util.animation.ConfettiView
import java.util.Random

internal class ConfettiManager(
    internal val confettiView: ConfettiView
) {
    private var locationGenerator: LocationGenerator
    private var velocityGenerator: VelocityGenerator

    init {
        // Both generators share one random source
        val random = Random()
        locationGenerator = LocationGenerator(random)
        velocityGenerator = VelocityGenerator(random)
    }

    private var config: Config = Config()
    internal lateinit var renderSystem: RenderSystem

    internal var colors: IntArray = intArrayOf(Color.RED)
    internal var shapes: Array<Shape> = arrayOf(Shape.Square)
    private var sizes: Size = Size(16)

    /** Emission settings (config) of the next system. */
    internal val emissionConfig: Config
        get() = config

    /** Where the pieces of the next system start. */
    internal val location: LocationGenerator
        get() = locationGenerator

    /** How fast and where to the pieces of the next system fly. */
    internal val velocity: VelocityGenerator
        get() = velocityGenerator

    /**
     * Reading this before renderSystem is assigned throws UninitializedPropertyAccessException.
     * Done once no particles remain and either the timer finished or emission is not infinite.
     */
    val isDone
        get() = (renderSystem.timer.isFinished && renderSystem.particles.size == 0) || (!renderSystem.infinite && renderSystem.particles.size == 0)
}
