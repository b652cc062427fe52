/*
 * Passes the item to the presenter's action handler, together with a URL built from the group's
 * media host and the suffix.
 */
package app.peltedor.layer.events

import android.view.View
import com.fentavio.peltedor.data.PeltedorItem

internal class LayerLinkRunnable(
    private val view: View,
    private val presenter: LayerPresenter,
    private val item: PeltedorItem,
    private val suffix: String?
) : Runnable {

    override fun run() {
        presenter.actionHandler.handleAction(
            item,
            presenter.peltedorGroupItem?.mediaHost?.let { mediaHost ->
                suffix?.let { mediaHost + it }
        })
    }
}
