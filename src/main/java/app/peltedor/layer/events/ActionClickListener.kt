package app.peltedor.layer.events

import android.view.View
import net.rentarex.state.ClickTracker

internal class ActionClickListener(private val layerHolder: LayerHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        ClickTracker.onClickEnter(v)
        // Reads peltedorLayerItem at click time. finally keeps trackEnd paired with trackStart.
        try {
            layerHolder.owner.onUserActionClick(layerHolder.owner.peltedorLayerItem)
        } finally {
            ClickTracker.onClickExit()
        }
    }
}
