package app.peltedor.layer.events

import android.view.View
import com.fentavio.peltedor.rendato.storylylayer.n_2
import net.rentarex.state.ClickTracker

internal class LayerClickListener(
    private val layerId: String,
    private val layerView: n_2,
    xRatio: Float,
    layerWidth: Int,
    layerHeight: Int,
    yRatio: Float,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ClickTracker.onClickEnter(v)
        // finally keeps trackEnd paired with trackStart even if i throws.
        try {
            layerView.i(layerId)
        } finally {
            ClickTracker.onClickExit()
        }
    }
}
