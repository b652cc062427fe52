/*
 * Handles the end of an item: records a Complete event with the current group and item, then
 * advances with moveToNext.
 */
package rendato.handler

import app.peltedor.analytics.ErrorEventType

internal class CompleteEventLambda(
    private val presenter: EventHolder
) : () -> Unit {
    override fun invoke() {
        presenter.outer.also { view ->
            view.peltedorTracker.track(
                ErrorEventType.Complete,
                view.peltedorGroupItem,
                view.peltedorItem
            )

            view.moveToNext()
        }
    }
}
