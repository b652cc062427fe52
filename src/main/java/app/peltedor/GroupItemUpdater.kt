/*
 * Finds a changed group among the loader's loaded items by group id, notifies the loader's
 * listener of its position, and emits an update event only when that id is in the loader's ids.
 */
package app.peltedor

import app.peltedor.loader.GroupUpdatedEvent
import com.fentavio.peltedor.data.PeltedorGroupItem
import kotlin.math.max

internal class GroupItemUpdater(
    private val holder: InteractionHolder
) : (PeltedorGroupItem) -> Unit {

    override fun invoke(peltedorGroupItem: PeltedorGroupItem) {
        with(holder.peltedorView.repository.loader) {
            val itemIndex =
                items.indexOfFirst { loadedGroup -> loadedGroup.groupId == peltedorGroupItem.groupId }
            // max keeps maxIndex from falling, so an unmatched group, which gives -1, leaves it
            // unchanged.
            maxIndex = max(maxIndex, itemIndex)
            notifyUpdate(listener, itemIndex)

            if (ids.contains(peltedorGroupItem.groupId)) {
                events.emit(GroupUpdatedEvent(this, peltedorGroupItem, itemIndex))
            }
        }
    }
}
