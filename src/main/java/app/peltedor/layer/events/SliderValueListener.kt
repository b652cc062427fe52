/*
 * On every animation frame, sets the slider view's progress to the animator's current value, which
 * must be a Float.
 */
package app.peltedor.layer.events

import android.animation.ValueAnimator
import com.fentavio.peltedor.rendato.storylylayer.SliderLayerView

internal class SliderValueListener(
    private val slider: SliderLayerView,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        slider.sliderView().setProgress(animation.animatedValue as Float)
    }
}
