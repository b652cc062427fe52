/*
 * Forwards a next-click, with its right-to-left flag, to the story presenter's onNextClick.
 */
package rendato.handler

import com.fentavio.peltedor.rendato.StoryPresenter

internal class OnNextClickRef(
    private val presenter: StoryPresenter
) : (Boolean) -> Unit {
    override fun invoke(isRightToLeft: Boolean) {
        presenter.onNextClick(isRightToLeft)
    }
}
