package app.data.loader

import app.peltedor.loader.GroupUpdatedEvent
import com.fentavio.peltedor.data.PeltedorGroupItem

/**
 * What the story list shows of the repository: the groups, the highest index that changed, the
 * list listener told about changed indexes, and the group ids whose changes are also sent as
 * events.
 */
internal class GroupLoader {
    var items: List<PeltedorGroupItem> = emptyList()
    /**
     * -1 while no index has changed.
     */
    var maxIndex = -1
    var listener: ((Int) -> Unit)? = null
    val ids: MutableSet<Int> = mutableSetOf()
    val events = GroupEvents()

    /**
     * Tells the listener that the group at index changed; -1 (not in the list) is not reported.
     */
    fun notifyUpdate(listener: ((Int) -> Unit)?, index: Int) {
        // A null listener is skipped as well.
        if (index >= 0) listener?.invoke(index)
    }

    /**
     * Observers of GroupUpdatedEvent, called in the order they were added.
     */
    class GroupEvents {
        private val observers = mutableListOf<(GroupUpdatedEvent) -> Unit>()

        fun observe(observer: (GroupUpdatedEvent) -> Unit) {
            observers.add(observer)
        }

        fun emit(event: GroupUpdatedEvent) {
            // Iterates over a copy, so an observer added during emit causes no
            // ConcurrentModificationException and is first called on the next event.
            observers.toList().forEach { it(event) }
        }
    }
}
