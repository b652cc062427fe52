package com.fentavio.peltedor.rendato.storylylayer

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.TextView
import app.peltedor.layer.events.ActionClickListener
import app.peltedor.layer.events.LayerHolder
import app.peltedor.util.dpToPx
import com.fentavio.peltedor.data.ButtonLayer
import com.fentavio.peltedor.data.TextLayer

/**
 * Shows a text layer, or a button layer whose tap opens its link.
 */
internal class StandardLayerView(context: Context) : PeltedorLayerView(context) {

    private val textView = TextView(context).apply { gravity = Gravity.CENTER }

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun refresh() {
        // Any other layer type leaves the view as it was.
        when (val layer = peltedorLayerItem.peltedorLayer) {
            is TextLayer -> {
                textView.text = layer.text
                textView.setTextColor(layer.textColor.color)
                // A text layer without a background colour clears any earlier background.
                textView.background = layer.backgroundColor?.let { GradientDrawable().apply { setColor(it.color) } }
                placeInParent(layer.x, layer.y, layer.w, layer.h, layer.rotation)
            }
            is ButtonLayer -> {
                textView.text = layer.text
                textView.setTextColor(layer.textColor.color)
                textView.background = GradientDrawable().apply {
                    setColor(layer.backgroundColor.color)
                    cornerRadius = 8.dpToPx().toFloat()
                }
                // Only buttons get a click listener here; a tap opens the layer's link.
                textView.setOnClickListener(ActionClickListener(LayerHolder(this)))
                placeInParent(layer.x, layer.y, layer.w, layer.h, layer.rotation)
            }
        }
    }
}
