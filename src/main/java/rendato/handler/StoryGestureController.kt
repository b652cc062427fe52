/*
 * Turns raw touch events into story actions. The owner supplies callbacks through the setters and
 * a TouchHandler through setStoryQueue. Each assignment of peltedorGroupItem builds a TapHandler
 * and installs five Touch*Function wrappers on that TouchHandler. Those wrappers forward clicks,
 * double clicks, swipes, long presses and touch-ups to the handler, which calls the stored
 * callbacks. Tap sides split at half of viewSize's width and are mirrored for RTL.
 */
package rendato.handler

import app.peltedor.common.isLtr
import com.fentavio.peltedor.data.PeltedorGroupItem
import kotlin.properties.Delegates

/**
 * Every setter and setStoryQueue must run before peltedorGroupItem is first assigned, or the
 * lateinit reads throw.
 */
internal class StoryGestureController {
    /**
     * The Boolean argument is always true in the shown handlers.
     */
    private lateinit var onNextClick: (Boolean) -> Unit
    private lateinit var onPreviousClick: () -> Unit
    private lateinit var onSeekBackward: () -> Unit
    private lateinit var onSeekForward: () -> Unit
    private lateinit var onToggleControls: () -> Unit
    private lateinit var onPause: () -> Unit
    private lateinit var onResume: () -> Unit
    private lateinit var onUserTouchEnded: () -> Unit
    /**
     * Receives the vertical offset of the current touch from the start point; it is negative above
     * the start.
     */
    private lateinit var onSwipeDownMove: (dragY: Float) -> Unit
    private lateinit var onSwipeDownComplete: () -> Unit
    private lateinit var onSwipeDownCancel: () -> Unit
    private lateinit var onSwipeHorizontal: () -> Unit
    private lateinit var onSwipeUp: (initialTouchCoordinates: Pair<Float, Float>) -> Unit
    /**
     * Receives all five gesture functions; each group assignment replaces all of them.
     */
    private lateinit var storyQueue: TouchHandler

    /**
     * Each wrapper captures the handler current when it was built, so handlers are always swapped
     * together with the wrappers.
     */
    private lateinit var actionHandler: ActionHandler

    /**
     * Width comes first. Taps compare x against width / 2 using integer division, so a width of
     * 1081 splits at 540. At the default width of 0, any x of 0 or more counts as the right half.
     */
    var viewSize: Pair<Int, Int> = Pair(0, 0)

    // Rebinds the touch callbacks to a fresh action handler whenever the group changes
    internal var peltedorGroupItem: PeltedorGroupItem? by Delegates.observable(null) { _, _, _ ->
        actionHandler = TapHandler()
        // actionHandler must be assigned first, because each wrapper captures it when it is
        // constructed.
        storyQueue.swipeFunction = TouchSwipeFunction(actionHandler)
        storyQueue.doubleClickFunction = TouchDoubleClickFunction(actionHandler)
        storyQueue.clickFunction = TouchClickFunction(actionHandler)
        storyQueue.longPressFunction = TouchLongPressFunction(actionHandler)
        storyQueue.upFunction = TouchUpFunction(actionHandler)
    }

    fun setOnNextClick(onNextClick: (Boolean) -> Unit) {
        this.onNextClick = onNextClick
    }

    fun setOnPreviousClick(onPreviousClick: () -> Unit) {
        this.onPreviousClick = onPreviousClick
    }

    fun setOnSeekBackward(onSeekBackward: () -> Unit) {
        this.onSeekBackward = onSeekBackward
    }

    fun setOnSeekForward(onSeekForward: () -> Unit) {
        this.onSeekForward = onSeekForward
    }

    fun setOnToggleControls(onToggleControls: () -> Unit) {
        this.onToggleControls = onToggleControls
    }

    fun setOnSwipeDownMove(onSwipeDownMove: (dragY: Float) -> Unit) {
        this.onSwipeDownMove = onSwipeDownMove
    }

    fun setOnSwipeDownCancel(onSwipeDownCancel: () -> Unit) {
        this.onSwipeDownCancel = onSwipeDownCancel
    }

    fun setOnSwipeDownComplete(onSwipeDownComplete: () -> Unit) {
        this.onSwipeDownComplete = onSwipeDownComplete
    }

    fun setOnSwipeHorizontal(onSwipeHorizontal: () -> Unit) {
        this.onSwipeHorizontal = onSwipeHorizontal
    }

    fun setOnSwipeUp(onSwipeUp: (initialTouchCoordinates: Pair<Float, Float>) -> Unit) {
        this.onSwipeUp = onSwipeUp
    }

    fun setOnResume(onResume: () -> Unit) {
        this.onResume = onResume
    }

    fun setOnUserTouchEnded(onUserTouchEnded: () -> Unit) {
        this.onUserTouchEnded = onUserTouchEnded
    }

    fun setOnPause(onPause: () -> Unit) {
        this.onPause = onPause
    }

    fun setStoryQueue(storyQueue: TouchHandler) {
        this.storyQueue = storyQueue
    }

    /**
     * The base handler ignores clicks and double clicks. A long press pauses, and touch-up ends
     * the touch then resumes. Swipe dispatch is final and shared by all subclasses.
     */
    open inner class ActionHandler {
        open fun onClick(clickCoordinates: Pair<Float, Float>) {
            /* no-op */
        }

        open fun onDoubleClick(clickCoordinates: Pair<Float, Float>) {
            /* no-op */
        }

        open fun onLongPress() =
            run {
                onPause()
            }

        open fun onTouchUp() =
            run {
                onUserTouchEnded()
                onResume()
            }

        fun onSwipe(
            action: TouchHandler.Action,
            initialTouchCoordinates: Pair<Float, Float>,
            currentTouchCoordinates: Pair<Float, Float>,
            distance: Float
        ) {
            // Both horizontal swipes go to the same callback, an up swipe passes only its start
            // point, and any other action is ignored.
            when (action) {
                TouchHandler.Action.SWIPE_LEFT,
                TouchHandler.Action.SWIPE_RIGHT -> {
                    onSwipeHorizontal()
                }
                TouchHandler.Action.SWIPE_UP -> {
                    onSwipeUp(initialTouchCoordinates)
                }
                TouchHandler.Action.SWIPE_DOWN -> {
                    // A NaN distance marks the end of the drag. For example, a drag from y 100 to
                    // y 500 travels 400, which exceeds 350, so the swipe completes; ending at 450
                    // gives exactly 350 and cancels.
                    if (distance.isNaN()) {
                        if (currentTouchCoordinates.second - initialTouchCoordinates.second > 350) {
                            onSwipeDownComplete()
                        } else {
                            onSwipeDownCancel()
                        }
                    } else {
                        // While the drag moves, only the y difference is reported; the distance
                        // value matters only as a NaN check.
                        val distanceY = currentTouchCoordinates.second - initialTouchCoordinates.second
                        onSwipeDownMove(distanceY)
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Long press also toggles controls, and touch-up toggles them after the base pause and resume
     * handling.
     */
    inner class TapHandler : ActionHandler() {

        override fun onLongPress() =
            run {
                onPause()
                onToggleControls()
            }

        override fun onClick(clickCoordinates: Pair<Float, Float>) {
            // In LTR the left half goes back and the right half goes forward; RTL swaps them. At
            // width 1080, x 539.9 counts as left.
            if (clickCoordinates.first < viewSize.first / 2) {
                // Rtl support
                if (isLtr()) {
                    onPreviousClick()
                } else {
                    onNextClick(true)
                }
            } else {
                // Rtl support
                if (isLtr()) {
                    onNextClick(true)
                } else {
                    onPreviousClick()
                }
            }
        }

        override fun onTouchUp() {
            // Runs the base end-of-touch and resume before toggling controls.
            super.onTouchUp()
            onToggleControls()
        }

        override fun onDoubleClick(clickCoordinates: Pair<Float, Float>) {
            // Same side mapping as a single click, including the RTL swap.
            if (clickCoordinates.first < viewSize.first / 2) {
                // Rtl support
                if (isLtr()) {
                    onPreviousClick()
                } else {
                    onNextClick(true)
                }
            } else {
                // Rtl support
                if (isLtr()) {
                    onNextClick(true)
                } else {
                    onPreviousClick()
                }
            }
        }
    }

    /**
     * A single click toggles controls, and a double click seeks back on the left half and forward
     * on the right, with no RTL swap. Long press and touch-up keep the base behaviour.
     */
    inner class SeekHandler : ActionHandler() {

        override fun onClick(clickCoordinates: Pair<Float, Float>) {
            onToggleControls()
        }

        override fun onDoubleClick(clickCoordinates: Pair<Float, Float>) {
            if (clickCoordinates.first < viewSize.first / 2) {
                onSeekBackward()
            } else {
                onSeekForward()
            }
        }
    }
}
