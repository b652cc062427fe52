/*
 * Builds and starts a one-off confetti burst centred on the layer's visible area on screen. It
 * reads the layer's global visible rectangle and configures a ConfettiManager with resource
 * colours, velocity in all directions, a two-second emission, two shapes and two sizes. It then
 * wraps these in a RenderSystem and registers the manager with the confetti view. Finally it
 * stores the manager back on the layer.
 */
package app.peltedor.layer.events

import android.graphics.Rect
import app.peltedor.core.R
import app.peltedor.confetti.ConfettiManager
import app.peltedor.util.confetti.models.Shape
import app.peltedor.util.confetti.models.Size
import app.peltedor.util.confetti.render.RenderOptions
import app.peltedor.util.confetti.render.RenderSystem
import com.fentavio.peltedor.rendato.storylylayer.ConfettiLayerView

internal class ConfettiBurstRunnable(
    private val layer: ConfettiLayerView
) : Runnable {

    override fun run() {
        val rect = Rect()
        layer.layerView.getGlobalVisibleRect(rect)

        // Integer division picks the centre pixel: a rect starting at left 20 with width 101 gives
        // cX = 20 + 50 = 70.
        val cX = rect.left + (rect.width() / 2)
        val cY = rect.top + (rect.height() / 2)

        val confettiManager = ConfettiManager(layer.confettiView)
        confettiManager.colors =
            layer.resources.getIntArray(R.array.defaultKonfettiColors).toList().toIntArray()

        // An angle range of 0 to 359 degrees, given in radians, lets particles leave in almost
        // every direction.
        confettiManager.velocity.minAngle = Math.toRadians(0.0)
        confettiManager.velocity.maxAngle = Math.toRadians(359.0)
        val velocity = confettiManager.velocity
        // speeds below this bound are clamped to zero
        val minimumSpeed = 0f
        // With the bound at 0, neither check applies, so minSpeed is 4 and maxSpeed is 7.
        velocity.minSpeed = if (4.0f < minimumSpeed) 0.0f else 4.0f
        val maxSpeed = 7.0f
        velocity.maxSpeed = if (maxSpeed < minimumSpeed) 0.0f else maxSpeed

        val emissionConfig = confettiManager.emissionConfig
        emissionConfig.enabled = true
        // New particles keep appearing for 2000 ms.
        emissionConfig.emissionDuration = 2000L

        confettiManager.shapes = arrayOf(
            Shape.Rectangle,
            Shape.Circle
        ).filterIsInstance<Shape>().toTypedArray()

        val sizes = arrayOf(
            Size(10, 5.0f),
            Size(12, 6.0f)
        ).filterIsInstance<Size>().toTypedArray()

        // burst from the center of the visible layer
        val location = confettiManager.location
        location.x = cX
        location.y = cY

        val renderOptions = RenderOptions()
        renderOptions.timeToLive = 120
        renderOptions.fadeOut = false
        confettiManager.renderSystem = RenderSystem(
            location,
            confettiManager.velocity,
            sizes,
            confettiManager.shapes,
            confettiManager.colors,
            confettiManager.emissionConfig,
            renderOptions
        )

        // register the system with its view and redraw
        val confettiView = confettiManager.confettiView
        // The system is added to activeSystems before invalidate, so the redraw includes this
        // burst.
        confettiView.activeSystems.add(confettiManager)
        confettiView.updateListener?.onSystemStarted(
            confettiView,
            confettiManager,
            confettiView.activeSystems.size
        )
        confettiView.invalidate()

        // Stores the manager on the layer, replacing any manager that was there before.
        layer.confettiManager = confettiManager
    }
}
