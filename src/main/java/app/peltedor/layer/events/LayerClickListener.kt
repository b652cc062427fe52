/*
 * Click listener for one emoji in an emoji layer: each click, bracketed by ClickTracker enter and
 * exit calls, passes the layerId given at construction to onEmojiClicked.
 */
package app.peltedor.layer.events

import android.view.View
import com.fentavio.peltedor.rendato.storylylayer.EmojiLayerView
import net.rentarex.state.ClickTracker

internal class LayerClickListener(
    private val layerId: String,
    private val layerView: EmojiLayerView,
    xRatio: Float,
    layerWidth: Int,
    layerHeight: Int,
    yRatio: Float,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ClickTracker.onClickEnter(v)
        // finally keeps trackEnd paired with trackStart even if the click handling throws.
        try {
            layerView.onEmojiClicked(layerId)
        } finally {
            ClickTracker.onClickExit()
        }
    }
}
