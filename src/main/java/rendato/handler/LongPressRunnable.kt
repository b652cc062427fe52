/*
 * Records a long press and notifies the action listener, unless another gesture is already
 * recorded.
 */
package rendato.handler

internal class LongPressRunnable(val owner: TouchGestures) : Runnable {
    override fun run() {
        if (owner.lastGesture != null) return
        owner.lastGesture = TouchGestures.Gesture.LongPress
        owner.actionListener?.invoke()
    }
}
