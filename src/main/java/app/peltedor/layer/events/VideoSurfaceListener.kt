package app.peltedor.layer.events

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.fentavio.peltedor.rendato.storylylayer.r1
import com.google.android.exoplayer2.video.VideoListener

internal class VideoSurfaceListener(private val layer: r1) : VideoListener {
    override fun onRenderedFirstFrame() {
        // m fades to alpha 0 over 200 ms once the first frame renders.
        layer.m
            .animate()
            .alpha(0.0f)
            .setDuration(200L)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // After the fade, m is hidden and its alpha reset to 1, so it is fully opaque
                    // if shown again.
                    layer.m.visibility = View.GONE
                    layer.m.alpha = 1.0f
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
        if(layer.r_2 == -1 || layer.s == -1) {
            layer.r_2 = width
            layer.s = height
            // requestLayout makes n measure again with the stored width and height.
            layer.n.requestLayout()
        }
    }
}
