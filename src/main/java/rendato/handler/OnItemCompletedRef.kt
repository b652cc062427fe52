/*
 * Function object forwarding an item-completed signal to the story presenter's onItemCompleted.
 */
package rendato.handler

import com.fentavio.peltedor.rendato.StoryPresenter

internal class OnItemCompletedRef(
    private val presenter: StoryPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.onItemCompleted()
    }
}
