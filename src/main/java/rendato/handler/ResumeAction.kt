/*
 * Exposes the owner's resume as a no-argument function value.
 */
package rendato.handler

import com.fentavio.peltedor.rendato.RendaTo

internal class ResumeAction(
    private val owner: RendaTo
) : () -> Unit {
    override fun invoke() {
        owner.resume()
    }
}
