/*
 * Callback that forwards a close to the PeltedorView held by the given Callbacks.
 */
package rendato.handler

import com.fentavio.peltedor.rendato.PeltedorView

internal class ClosedCallback(private val outer: PeltedorView.Callbacks) : () -> Unit {
    override fun invoke() {
        outer.peltedorView.onClosed()
    }
}
