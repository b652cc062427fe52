/*
 * Copies each animated value into the slider's progress. The animator must produce Float values,
 * or the cast throws ClassCastException.
 */
package app.peltedor.layer.events

import android.animation.ValueAnimator
import com.fentavio.peltedor.rendato.storylylayer.SliderLayerView

internal class SliderProgressListener(
    private val slider: SliderLayerView,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        slider.sliderView().setProgress(animation.animatedValue as Float)
    }
}
