package app.peltedor.layer.events

import com.fentavio.peltedor.data.a0

internal class FlagSetLambda(private val presenter: LayerPresenter, layerItem: a0?) :
    () -> Unit {
    /**
     * The flag is set first, so the presenter already reads true when onActionStart runs.
     */
    override fun invoke() {
        presenter.isActionStarted = true
        presenter.onActionStart()
    }
}
