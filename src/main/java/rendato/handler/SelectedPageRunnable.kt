/*
 * Calls onSelected on the presenter at the selected group index; nothing happens when presenterAt
 * returns null.
 */
package rendato.handler

import com.fentavio.peltedor.rendato.PeltedorView

internal class SelectedPageRunnable(
    private val presenter: PeltedorView.Holder
) : Runnable {
    override fun run() {
        val currentPeltedorGroupView =
            presenter.outer.presenterAt(
                presenter.outer.selectedPeltedorGroupIndex
            )

        currentPeltedorGroupView?.onSelected()
    }
}
