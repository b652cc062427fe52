/*
 * Forwards a click to the confetti layer's onLayerClicked inside the tracker's enter and exit
 * calls. The exit call is in finally, so it runs even if the handler throws.
 */
package app.peltedor.layer.events

import android.view.View
import net.rentarex.state.ClickTracker
import com.fentavio.peltedor.rendato.storylylayer.ConfettiLayerView

internal class LayerRestartClickListener(
    private val layer: ConfettiLayerView
) : View.OnClickListener {

    override fun onClick(view: View?) {
        ClickTracker.onClickEnter(view)
        try {
            layer.onLayerClicked()
        } finally {
            ClickTracker.onClickExit()
        }
    }
}
