/*
 * Glide request listener for a video layer's image that calls onLayerLoad whether the load fails
 * or succeeds, so the layer carries on either way.
 */
package app.peltedor.layer.events

import android.graphics.drawable.Drawable
import com.fentavio.peltedor.rendato.storylylayer.StoryVideoLayer
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

internal class ImageLoadFallbackListener(private val layer: StoryVideoLayer) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        layer.onLayerLoad()
        // Returning false lets Glide go on with its default failure handling, such as setting an
        // error drawable on the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        layer.onLayerLoad()
        // Returning false leaves it to Glide to set the loaded drawable on the target.
        return false
    }
}
