/*
 * Sets the presenter's isActionStarted flag, then calls onActionStart, which therefore already
 * sees the flag set.
 */
package app.peltedor.layer.events

import com.fentavio.peltedor.data.PeltedorLayerItem

internal class FlagSetLambda(private val presenter: LayerPresenter, layerItem: PeltedorLayerItem?) :
    () -> Unit {
    override fun invoke() {
        presenter.isActionStarted = true
        presenter.onActionStart()
    }
}
