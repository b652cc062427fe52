/*
 * Passes a swipe's action, start and current coordinates and distance unchanged to the handler's
 * onSwipe, which reads a NaN distance as the end of a downward drag.
 */
package rendato.handler

internal class TouchSwipeFunction(
    private val receiver: StoryGestureController.ActionHandler
) : (TouchHandler.Action, Pair<Float, Float>, Pair<Float, Float>, Float) -> Unit {
    override fun invoke(
        action: TouchHandler.Action,
        initialTouchCoordinates: Pair<Float, Float>,
        currentTouchCoordinates: Pair<Float, Float>,
        distance: Float
    ) {
        receiver.onSwipe(action, initialTouchCoordinates, currentTouchCoordinates, distance)
    }
}
