/*
 * A tap on a product tag layer reports that user interaction started, then handles the tap point,
 * all between ClickTracker enter and exit calls.
 */
package app.peltedor.layer.events

import android.view.View
import com.fentavio.peltedor.rendato.storylylayer.ProductTagLayerView
import net.rentarex.state.ClickTracker

internal class LayerTapListener(private val layout: ProductTagLayerView) : View.OnClickListener {
    override fun onClick(v: View?) {
        ClickTracker.onClickEnter(v)
        try {
            layout.onUserInteractionStarted()
            layout.onUserTapPoint()
        } finally {
            ClickTracker.onClickExit()
        }
    }
}
