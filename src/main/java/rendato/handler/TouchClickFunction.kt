/*
 * Forwards a click's coordinates to the current action handler's onClick.
 */
package rendato.handler

internal class TouchClickFunction(
    private val receiver: StoryGestureController.ActionHandler
) : (Pair<Float, Float>) -> Unit {
    override fun invoke(p1: Pair<Float, Float>) {
        receiver.onClick(p1)
    }
}
