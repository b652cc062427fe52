/*
 * Reports a LoadFailed event for the owner's current group and story, then hands the failure to
 * the owner.
 */
package rendato.handler

import app.peltedor.analytics.ErrorEventType
import com.fentavio.peltedor.rendato.RendaTo

internal class LoadFailedHandler(
    private val owner: RendaTo
) : () -> Unit {
    override fun invoke() {
        owner.peltedorTracker.track(
            ErrorEventType.LoadFailed,
            owner.peltedorGroupItem,
            owner.currentPeltedorItem,
        )
        owner.onLoadFailed()
    }
}
