/*
 * Animation listener that reacts only to the animation's end, telling the presenter the dismissal
 * has finished.
 */
package rendato.handler

import android.view.animation.Animation
import app.peltedor.util.EmptyAnimationListener
import com.fentavio.peltedor.rendato.RendaTo

internal class DismissAnimationListener(private val presenter: RendaTo) : EmptyAnimationListener() {
    override fun onAnimationEnd(animation: Animation?) {
        presenter.onDismissed()
    }
}
