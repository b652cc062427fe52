/*
 * On a click, marks the choice view's own layer as shown by its layer id. It then reports the
 * change with the stored position, and the tracker's exit call runs in finally.
 */
package app.peltedor.layer.events

import android.view.View
import net.rentarex.state.ClickTracker
import com.fentavio.peltedor.rendato.storylylayer.ChoiceLayerView

internal class ShowLayerClickListener(
    private val layerView: ChoiceLayerView,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        ClickTracker.onClickEnter(view)
        try {
            layerView.setLayerShown(layerView.peltedorLayerItem.layerId, true)
            layerView.onShownChanged(isShown = true, position = position)
        } finally {
            ClickTracker.onClickExit()
        }
    }
}
