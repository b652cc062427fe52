package com.fentavio.peltedor.rendato.storylylayer

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.widget.TextView
import app.peltedor.layer.events.ActionClickListener
import app.peltedor.layer.events.LayerHolder
import app.peltedor.util.dpToPx
import com.fentavio.peltedor.data.PeltedorSwipeActionLayer

/**
 * The "swipe up" call to action at the bottom of a story: an arrow over the button text. A tap or
 * a swipe up (handled by the story) opens the link.
 */
internal class SwipeActionLayer(context: Context) : PeltedorLayerView(context) {

    private val textView = TextView(context).apply {
        gravity = Gravity.CENTER
        // Keeps the text 16dp off the bottom edge.
        setPadding(0, 0, 0, 16.dpToPx())
    }

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        // Set once here; refresh changes only text and style.
        textView.setOnClickListener(ActionClickListener(LayerHolder(this)))
    }

    override fun refresh() {
        val layer = peltedorLayerItem.peltedorLayer as? PeltedorSwipeActionLayer ?: return
        // The arrow sits on its own line above the button text.
        textView.text = "\u2303\n${layer.buttonText}"
        textView.setTextColor(layer.textColor.color)
        val style = when {
            layer.isBold && layer.isItalic -> Typeface.BOLD_ITALIC
            layer.isBold -> Typeface.BOLD
            layer.isItalic -> Typeface.ITALIC
            else -> Typeface.NORMAL
        }
        // Keeps the current typeface and changes only bold and italic.
        textView.setTypeface(textView.typeface, style)
        // Always pinned to the bottom at full width, whatever the layer's position data.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
    }
}
