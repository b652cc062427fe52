package app.peltedor.layer.events

import com.fentavio.peltedor.data.a0

internal class StoryStartLambda(private val presenter: LayerPresenter, layerItem: a0?) :
    () -> Unit {
    override fun invoke() {
        // The flag is set before onActionStart, so the callback sees it as true.
        presenter.isActionStarted = true
        presenter.onActionStart()
    }
}
