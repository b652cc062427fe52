/*
 * Exposes the owner's forward seek as a no-argument function value.
 */
package rendato.handler

import com.fentavio.peltedor.rendato.RendaTo

internal class SeekForwardAction(
    private val owner: RendaTo
) : () -> Unit {
    override fun invoke() {
        owner.onSeekForward()
    }
}
