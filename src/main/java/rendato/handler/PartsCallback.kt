/*
 * Passes a new list of item parts to the presenter's parts listener, if one is set.
 */
package rendato.handler

internal class PartsCallback(private val holder: PresenterHolder) : (List<ItemPartType>) -> Unit {
    override fun invoke(parts: List<ItemPartType>) {
        holder.presenter.partsController.listener?.onPartsChanged(parts = parts)
    }
}
