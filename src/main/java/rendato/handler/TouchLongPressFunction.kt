/*
 * Forwards a long press to the action handler's onLongPress.
 */
package rendato.handler

internal class TouchLongPressFunction(
    private val receiver: StoryGestureController.ActionHandler
) : () -> Unit {
    override fun invoke() {
        receiver.onLongPress()
    }
}
