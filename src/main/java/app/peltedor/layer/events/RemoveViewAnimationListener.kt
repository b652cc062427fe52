package app.peltedor.layer.events

import android.view.animation.Animation
import app.peltedor.util.EmptyAnimationListener
import com.fentavio.peltedor.rendato.storylylayer.d1

internal class RemoveViewAnimationListener(private val layout: d1) : EmptyAnimationListener() {
    override fun onAnimationEnd(animation: Animation?) {
        // k() runs once the view animation ends.
        layout.k()
    }
}
