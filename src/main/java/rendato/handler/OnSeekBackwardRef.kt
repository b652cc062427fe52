/*
 * Forwards a seek-backward request to the story presenter's onSeekBackward, passing no arguments.
 */
package rendato.handler

import com.fentavio.peltedor.rendato.StoryPresenter

internal class OnSeekBackwardRef(
    private val presenter: StoryPresenter
) : () -> Unit {
    override fun invoke() {
        presenter.onSeekBackward()
    }
}
