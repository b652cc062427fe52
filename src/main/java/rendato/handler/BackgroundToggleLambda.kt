/*
 * Switches the background between transparent and opaque black from a boolean flag.
 */
package rendato.handler

import android.graphics.Color
import com.fentavio.peltedor.rendato.PeltedorView

internal class BackgroundToggleLambda(
    private val presenter: PeltedorView.Holder
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // True clears the background; false restores solid black.
        if (value) {
            presenter.outer.backgroundLayout.setBackgroundColor(Color.TRANSPARENT)
        } else {
            presenter.outer.backgroundLayout.setBackgroundColor(Color.BLACK)
        }
    }
}
