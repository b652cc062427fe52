/*
 * Forwards a swipe-up's pair of floats unchanged to the story presenter's onSwipeUp.
 */
package rendato.handler

import com.fentavio.peltedor.rendato.StoryPresenter

internal class OnSwipeUpRef(
    private val presenter: StoryPresenter
) : (Pair<Float, Float>) -> Unit {
    override fun invoke(value: Pair<Float, Float>) {
        presenter.onSwipeUp(value)
    }
}
