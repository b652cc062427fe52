/*
 * Glide request listener for an image layer that calls onLayerLoad on both failure and success, so
 * a broken image does not stall the layer's loading.
 */
package app.peltedor.layer.events

import com.fentavio.peltedor.rendato.storylylayer.ImageLayerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class ImageLoadListener(private val layer: ImageLayerView) :
    RequestListener<android.graphics.drawable.Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<android.graphics.drawable.Drawable>?,
        isFirstResource: Boolean,
    ): Boolean {
        layer.onLayerLoad()
        // Returning false means the event is not consumed, so Glide still runs its own failure
        // handling on the target.
        return false
    }

    override fun onResourceReady(
        resource: android.graphics.drawable.Drawable?,
        model: Any?,
        target: Target<android.graphics.drawable.Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean,
    ): Boolean {
        layer.onLayerLoad()
        // Returning false lets Glide put the drawable on the target as usual.
        return false
    }
}
