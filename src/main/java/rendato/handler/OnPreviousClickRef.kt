/*
 * Forwards a previous-click with no arguments to the story presenter's onPreviousClick.
 */
package rendato.handler

import com.fentavio.peltedor.rendato.StoryPresenter

internal class OnPreviousClickRef(
    private val presenter: StoryPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.onPreviousClick()
    }
}
