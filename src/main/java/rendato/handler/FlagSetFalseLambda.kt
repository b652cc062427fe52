/*
 * Unlocks the view by setting its isLocked flag to false when invoked.
 */
package rendato.handler

import com.fentavio.peltedor.rendato.PeltedorView

internal class FlagSetFalseLambda(
    private val presenter: PeltedorView.Holder
) : () -> Unit {
    override fun invoke() {
        presenter.outer.isLocked = false
    }
}
