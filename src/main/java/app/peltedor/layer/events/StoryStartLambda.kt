/*
 * Sets the presenter's isActionStarted to true, then calls onActionStart; this order lets that
 * call see the flag.
 */
package app.peltedor.layer.events

import com.fentavio.peltedor.data.PeltedorLayerItem

internal class StoryStartLambda(private val presenter: LayerPresenter, layerItem: PeltedorLayerItem?) :
    () -> Unit {
    override fun invoke() {
        presenter.isActionStarted = true
        presenter.onActionStart()
    }
}
