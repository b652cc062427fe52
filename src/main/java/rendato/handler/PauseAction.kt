/*
 * Exposes the owner's pause as a no-argument function value.
 */
package rendato.handler

import com.fentavio.peltedor.rendato.RendaTo

internal class PauseAction(
    private val owner: RendaTo
) : () -> Unit {
    override fun invoke() {
        owner.pause()
    }
}
