/*
 * Signals the story presenter through onSeekEnded that a seek has finished.
 */
package rendato.handler

import com.fentavio.peltedor.rendato.StoryPresenter

internal class OnSeekEndedRef(
    private val presenter: StoryPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.onSeekEnded()
    }
}
