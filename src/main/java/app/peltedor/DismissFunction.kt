/*
 * Lets a no-argument function call report that the view was dismissed.
 */
package app.peltedor

import com.fentavio.peltedor.PeltedorView

internal class DismissFunction(
    private val view: PeltedorView
) : () -> Unit {
    override fun invoke() {
        view.onPeltedorDismissed()
    }
}
