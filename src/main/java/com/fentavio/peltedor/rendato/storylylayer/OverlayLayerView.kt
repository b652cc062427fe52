package com.fentavio.peltedor.rendato.storylylayer

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.fentavio.peltedor.data.AdLayer

/**
 * Shows the ad view the app delivered for an ad layer, in the layer's place.
 */
internal class OverlayLayerView(context: Context) : PeltedorLayerView(context) {

    /**
     * The ad view; it is moved here from wherever it was attached before.
     */
    var adView: View? = null
        set(value) {
            field = value
            // Any earlier ad view is dropped first, so at most one is shown; null just clears.
            removeAllViews()
            value?.let {
                (it.parent as? ViewGroup)?.removeView(it)
                addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            }
        }

    override fun refresh() {
        val layer = peltedorLayerItem.peltedorLayer as? AdLayer ?: return
        placeInParent(layer.x, layer.y, layer.w, layer.h, layer.rotation)
    }
}
