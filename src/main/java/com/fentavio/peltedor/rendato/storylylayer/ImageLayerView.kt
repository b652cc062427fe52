package com.fentavio.peltedor.rendato.storylylayer

import android.content.Context
import android.widget.ImageView
import app.peltedor.layer.events.ImageLoadListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.fentavio.peltedor.data.PeltedorImageLayer

/**
 * Shows an image layer loaded from its url, or from the group's media host plus its path.
 */
internal class ImageLayerView(
    context: Context,
    private val mediaHost: String
) : PeltedorLayerView(context) {

    private val imageView = ImageView(context)

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun load() {
        val layer = peltedorLayerItem.peltedorLayer as? PeltedorImageLayer
        // An ImagePath layer joins mediaHost and imagePath with no separator added between them. A
        // layer that is not an image layer, or has an unknown source, leaves url null.
        val url = when (layer?.imageSource) {
            PeltedorImageLayer.ImageSourceType.ImagePath -> mediaHost + layer.imagePath
            PeltedorImageLayer.ImageSourceType.ImageUrl -> layer.imageUrl
            else -> null
        }
        // With nothing to fetch, the layer still reports it is loaded so the story does not wait
        // on it.
        if (layer == null || url == null) {
            onLayerLoad()
            return
        }
        // A contentMode of 1 fits the whole image; any other value crops it to fill the view.
        imageView.scaleType = if (layer.contentMode == 1) ImageView.ScaleType.FIT_CENTER else ImageView.ScaleType.CENTER_CROP
        // The request is tied to the application context, not to this view's activity.
        var request = Glide.with(context.applicationContext).load(url)
        // A radius of 0 or less skips the rounding transform.
        if (layer.borderRadius > 0) {
            request = request.transform(RoundedCorners(layer.borderRadius))
        }
        request.listener(ImageLoadListener(this)).into(imageView)
    }

    override fun refresh() {
        val layer = peltedorLayerItem.peltedorLayer as? PeltedorImageLayer ?: return
        placeInParent(layer.posX, layer.posY, layer.width, layer.height, layer.rotation)
    }
}
