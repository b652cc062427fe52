package app.peltedor.layer.events

import android.view.animation.Animation
import app.peltedor.util.EmptyAnimationListener
import com.fentavio.peltedor.rendato.storylylayer.ProductTagLayerView

internal class RemoveViewAnimationListener(private val layout: ProductTagLayerView) : EmptyAnimationListener() {
    override fun onAnimationEnd(animation: Animation?) {
        // The tooltip is removed once its hide animation ends.
        layout.removeTooltip()
    }
}
