/*
 * Cancels a swipe-down by animating the presenter back to zero vertical translation, then running
 * PullDownRunnable.
 */
package rendato.handler

import com.fentavio.peltedor.rendato.StoryPresenter

internal class OnSwipeDownCancelRef(
    private val presenter: StoryPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.animate().translationY(0f).withEndAction(
            PullDownRunnable(presenter)
        )
    }
}
