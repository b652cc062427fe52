package app.peltedor.layer.events

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.fentavio.peltedor.rendato.storylylayer.StoryVideoLayer
import com.google.android.exoplayer2.video.VideoListener

internal class VideoSurfaceListener(private val layer: StoryVideoLayer) : VideoListener {
    override fun onRenderedFirstFrame() {
        // The thumbnail fades to alpha 0 over 200 ms once the first frame renders.
        layer.imageView
            .animate()
            .alpha(0.0f)
            .setDuration(200L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // After the fade, the thumbnail is hidden and its alpha reset to 1, so it is
                    // fully opaque if shown again.
                    layer.imageView.visibility = View.GONE
                    layer.imageView.alpha = 1.0f
                }
            })
    }

    override fun onVideoSizeChanged(
        width: Int,
        height: Int,
        unappliedRotationDegrees: Int,
        pixelWidthHeightRatio: Float
    ) {
        // Only the first reported size is kept
        if(layer.videoWidth == -1 || layer.videoHeight == -1) {
            layer.videoWidth = width
            layer.videoHeight = height
            // requestLayout makes the video view measure again with the stored width and height.
            layer.videoView.requestLayout()
        }
    }
}
