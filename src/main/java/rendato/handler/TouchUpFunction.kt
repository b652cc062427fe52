/*
 * Forwards the end of a touch to the handler's onTouchUp.
 */
package rendato.handler

internal class TouchUpFunction(
    private val receiver: StoryGestureController.ActionHandler
) : () -> Unit {
    override fun invoke() {
        receiver.onTouchUp()
    }
}
