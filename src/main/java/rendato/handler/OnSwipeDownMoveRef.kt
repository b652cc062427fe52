/*
 * Follows a swipe-down: pauses playback, passes y to onSwipeDown, then moves the presenter to that
 * y.
 */
package rendato.handler

import com.fentavio.peltedor.rendato.StoryPresenter

internal class OnSwipeDownMoveRef(
    private val presenter: StoryPresenter
) : (Float) -> Unit {
    override fun invoke(y: Float) {
        presenter.pause()
        presenter.onSwipeDown.invoke(y)
        presenter.y = y
    }
}
