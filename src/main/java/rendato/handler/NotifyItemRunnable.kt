/*
 * Asks the view's adapter, if there is one, to rebind the item at the given position.
 */
package rendato.handler

import com.fentavio.peltedor.rendato.PeltedorView

internal class NotifyItemRunnable(
    val recycler: PeltedorView,
    val position: Int
) : Runnable {
    override fun run() {
        recycler.adapter?.notifyItemChanged(position)
    }
}
