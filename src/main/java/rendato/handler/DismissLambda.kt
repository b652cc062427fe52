/*
 * Starts dismissing the viewer: releases the first child's story presenter, records a Dismissed
 * event, detaches the layout manager and schedules DismissFinishRunnable on the main thread.
 */
package rendato.handler

import android.os.Handler
import android.os.Looper
import app.peltedor.analytics.ErrorEventType
import com.fentavio.peltedor.rendato.StoryPresenter
import com.fentavio.peltedor.rendato.PeltedorView

internal class DismissLambda(
    val presenter: PeltedorView.Holder
) : () -> Unit {
    override fun invoke() {
        // The cast yields null when the first child is missing or is not a StoryPresenter, and
        // then release is skipped.
        val storyPresenter = presenter.outer.getChildAt(0) as? StoryPresenter?

        storyPresenter?.release()

        // selectedPeltedorGroupIndex must be within peltedorGroupItems, or this throws.
        val peltedorGroupItem = presenter.outer.peltedorGroupItems[
            presenter.outer.selectedPeltedorGroupIndex
        ]

        // The tracked item is the selected group's latestPeltedorItem.
        presenter.outer.peltedorTracker.track(
            ErrorEventType.Dismissed,
            peltedorGroupItem,
            peltedorGroupItem.latestPeltedorItem
        )

        presenter.outer.layoutManager = null
        // Finish the dismissal after a short delay
        Handler(Looper.getMainLooper()).postDelayed(DismissFinishRunnable(this), 200)
    }
}
