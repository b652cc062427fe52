/*
 * Forwards time and duration, both possibly null, unchanged to the story presenter's
 * onItemTimeUpdated.
 */
package rendato.handler

import com.fentavio.peltedor.rendato.StoryPresenter

internal class OnItemTimeUpdatedRef(
    private val presenter: StoryPresenter
) : (Long?, Long?) -> Unit {
    override fun invoke(time: Long?, duration: Long?) {
        presenter.onItemTimeUpdated(time, duration)
    }
}
