/*
 * Pauses the story presenter each time this function is invoked.
 */
package rendato.handler

import com.fentavio.peltedor.rendato.StoryPresenter

internal class PauseRef(
    private val presenter: StoryPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.pause()
    }
}
