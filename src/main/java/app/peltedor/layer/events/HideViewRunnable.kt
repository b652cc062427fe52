/*
 * As a Runnable, hides the product tag's tooltip with GONE, freeing its layout space, then reports
 * that the interaction ended.
 */
package app.peltedor.layer.events

import android.view.View
import com.fentavio.peltedor.rendato.storylylayer.ProductTagLayerView

internal class HideViewRunnable(private val layout: ProductTagLayerView) : Runnable {
    override fun run() {
        layout.tooltipView.visibility = View.GONE
        layout.onUserInteractionEnded()
    }
}
