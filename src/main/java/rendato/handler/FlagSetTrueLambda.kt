/*
 * Locks the view by setting its isLocked flag to true when invoked.
 */
package rendato.handler

import com.fentavio.peltedor.rendato.PeltedorView

internal class FlagSetTrueLambda(
    private val presenter: PeltedorView.Holder
) : () -> Unit {
    override fun invoke() {
        presenter.outer.isLocked = true
    }
}
