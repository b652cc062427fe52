/*
 * Holds optional gesture listeners and the last and current gesture state, plus two main-looper
 * handlers that are created lazily on first access.
 */
package rendato.handler

import android.os.Handler

internal class TouchGestures {
    var positionListener: ((Pair<Float, Float>) -> Unit)? = null

    var secondPositionListener: ((Pair<Float, Float>) -> Unit)? = null

    var actionListener: (() -> Unit)? = null

    var secondActionListener: (() -> Unit)? = null

    /**
     * Receives the gesture, two points and a float value
     */
    var onGesture: ((Gesture, Pair<Float, Float>, Pair<Float, Float>, Float) -> Unit)? = null

    var lastPosition: Pair<Float, Float>? = null

    var lastGesture: Gesture? = null

    var currentGesture: Gesture? = null

    /**
     * PrimaryHandlerFactory creates this on first use; getHandler exposes it while the property
     * itself stays private.
     */
    private val primaryHandler by lazy(PrimaryHandlerFactory)

    /**
     * A separate lazy handler from SecondaryHandlerFactory, also on the main looper.
     */
    internal val secondaryHandler by lazy(SecondaryHandlerFactory)

    fun getHandler(): Handler {
        return primaryHandler
    }

    /**
     * Touch gestures
     */
    enum class Gesture {
        Click,
        DoubleClick,

        SwipeLeft,
        SwipeRight,

        SwipeUp,
        SwipeDown,

        LongPress,
    }
}
