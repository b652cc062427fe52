/*
 * On a click, marks the choice view's own layer as hidden by its layer id. It then reports the
 * change with the position fixed when the listener was built.
 */
package app.peltedor.layer.events

import android.view.View
import net.rentarex.state.ClickTracker
import com.fentavio.peltedor.rendato.storylylayer.ChoiceLayerView

internal class HideLayerClickListener(
    private val layerView: ChoiceLayerView,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        ClickTracker.onClickEnter(view)
        try {
            layerView.setLayerShown(layerView.peltedorLayerItem.layerId, false)
            layerView.onShownChanged(isShown = false, position = position)
        } finally {
            // The exit call is in finally, so it runs even if either call above throws.
            ClickTracker.onClickExit()
        }
    }
}
