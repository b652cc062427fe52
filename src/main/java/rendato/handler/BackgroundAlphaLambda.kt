/*
 * Fades the black background by a float offset measured against the view's height.
 */
package rendato.handler

import android.graphics.Color
import androidx.core.graphics.ColorUtils
import com.fentavio.peltedor.rendato.PeltedorView

internal class BackgroundAlphaLambda(
    private val presenter: PeltedorView.Holder
) : (Float) -> Unit {
    override fun invoke(value: Float) {
        // Height 1000, value 500: 255 - 127 = alpha 128; value 0 stays opaque black.
        presenter.outer.backgroundLayout.setBackgroundColor(
            ColorUtils.setAlphaComponent(
                Color.BLACK, 255 - ((255 * (value / presenter.outer.height)).toInt())
            )
        )
    }
}
