/*
 * Handles a close: records a Closed event with the current group and item, then runs cleanup and
 * only afterwards the onClosed callback.
 */
package rendato.handler

import app.peltedor.analytics.ErrorEventType

internal class CloseEventLambda(
    private val presenter: EventHolder
) : () -> Unit {
    override fun invoke() {
        presenter.outer.also { view ->
            view.peltedorTracker.track(
                ErrorEventType.Closed,
                view.peltedorGroupItem,
                view.peltedorItem
            )

            view.cleanup()
            view.onClosed()
        }
    }
}
