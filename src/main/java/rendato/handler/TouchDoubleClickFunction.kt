/*
 * Forwards a double click's coordinates to the action handler's onDoubleClick.
 */
package rendato.handler

internal class TouchDoubleClickFunction(
    private val receiver: StoryGestureController.ActionHandler
) : (Pair<Float, Float>) -> Unit {
    override fun invoke(p1: Pair<Float, Float>) {
        receiver.onDoubleClick(p1)
    }
}
