package rendato.handler

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Turns the touches on a story page into gestures: tap, double tap, long press (and the release
 * after it) and swipes. A downward swipe is reported while it moves (with its distance) and once
 * more when released, with a NaN distance.
 */
internal class TouchHandler(view: View) : View.OnTouchListener {

    enum class Action { SWIPE_LEFT, SWIPE_RIGHT, SWIPE_UP, SWIPE_DOWN }

    var clickFunction: (Pair<Float, Float>) -> Unit = {}
    var doubleClickFunction: (Pair<Float, Float>) -> Unit = {}
    var longPressFunction: () -> Unit = {}
    var upFunction: () -> Unit = {}
    var swipeFunction: (Action, Pair<Float, Float>, Pair<Float, Float>, Float) -> Unit = { _, _, _, _ -> }

    private val gestures = TouchGestures().apply { actionListener = { longPressFunction() } }
    private val touchSlop = ViewConfiguration.get(view.context).scaledTouchSlop
    private var downPosition = Pair(0f, 0f)
    private var swipe: Action? = null
    private var pendingClick: Runnable? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val position = Pair(event.rawX, event.rawY)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downPosition = position
                swipe = null
                gestures.lastGesture = null
                gestures.lastPosition = position
                gestures.getHandler().postDelayed(LongPressRunnable(gestures), ViewConfiguration.getLongPressTimeout().toLong())
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = position.first - downPosition.first
                val dy = position.second - downPosition.second
                if (swipe == null && gestures.lastGesture == null && maxOf(abs(dx), abs(dy)) > touchSlop) {
                    gestures.getHandler().removeCallbacksAndMessages(null)
                    swipe = when {
                        abs(dx) > abs(dy) -> if (dx < 0) Action.SWIPE_LEFT else Action.SWIPE_RIGHT
                        dy < 0 -> Action.SWIPE_UP
                        else -> Action.SWIPE_DOWN
                    }
                }
                if (swipe == Action.SWIPE_DOWN) {
                    swipeFunction(Action.SWIPE_DOWN, downPosition, position, dy)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                gestures.getHandler().removeCallbacksAndMessages(null)
                val action = swipe
                when {
                    gestures.lastGesture == TouchGestures.Gesture.LongPress -> upFunction()
                    action == Action.SWIPE_DOWN -> swipeFunction(action, downPosition, position, Float.NaN)
                    action != null -> swipeFunction(action, downPosition, position, distance(downPosition, position))
                    event.actionMasked == MotionEvent.ACTION_UP -> onTap(position)
                }
            }
        }
        return true
    }

    /**
     * A tap is held back for the double tap timeout; a second tap in that time makes a double tap.
     */
    private fun onTap(position: Pair<Float, Float>) {
        val handler = gestures.secondaryHandler
        val pending = pendingClick
        if (pending != null && gestures.currentGesture == TouchGestures.Gesture.Click) {
            handler.removeCallbacks(pending)
            pendingClick = null
            gestures.currentGesture = null
            gestures.lastGesture = TouchGestures.Gesture.DoubleClick
            doubleClickFunction(position)
            return
        }
        gestures.currentGesture = TouchGestures.Gesture.Click
        val click = Runnable {
            pendingClick = null
            gestures.lastGesture = TouchGestures.Gesture.Click
            clickFunction(position)
        }
        pendingClick = click
        val timeout = ViewConfiguration.getDoubleTapTimeout().toLong()
        handler.postDelayed(click, timeout)
        handler.postDelayed(ClearJobRunnable(gestures), timeout)
    }

    private fun distance(from: Pair<Float, Float>, to: Pair<Float, Float>): Float =
        Math.hypot((to.first - from.first).toDouble(), (to.second - from.second).toDouble()).toFloat()
}
