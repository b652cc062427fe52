package app.peltedor.layer.events

import android.view.View
import com.fentavio.peltedor.rendato.storylylayer.d1

internal class HideViewRunnable(private val layout: d1) : Runnable {
    override fun run() {
        // The view is gone before onUserInteractionEnded runs, so that callback sees it hidden.
        layout.h().visibility = View.GONE
        layout.onUserInteractionEnded()
    }
}
