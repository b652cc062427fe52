package com.fentavio.peltedor.rendato.storylylayer

import android.content.Context
import android.graphics.drawable.GradientDrawable
import com.fentavio.peltedor.data.PeltedorImageLayer

/**
 * Shows an image layer made of a colour or a gradient, with its border radius.
 */
internal class ShapeLayerView(context: Context) : PeltedorLayerView(context) {

    override fun refresh() {
        val layer = peltedorLayerItem.peltedorLayer as? PeltedorImageLayer ?: return
        background = GradientDrawable().apply {
            // borderRadius is used as pixels, with no dp conversion.
            cornerRadius = layer.borderRadius.toFloat()
            val gradient = layer.gradientColors
            // A background colour wins over a gradient. GradientDrawable colors need two or more
            // entries, so a one-colour gradient becomes a solid fill. With neither, the shape
            // keeps its radius and has no fill.
            if (layer.backgroundColor != null) {
                setColor(layer.backgroundColor.color)
            } else if (gradient != null && gradient.size >= 2) {
                colors = gradient.map { it.color }.toIntArray()
            } else if (gradient != null && gradient.size == 1) {
                setColor(gradient[0].color)
            }
        }
        placeInParent(layer.posX, layer.posY, layer.width, layer.height, layer.rotation)
    }
}
