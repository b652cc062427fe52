package app.peltedor.loader

import app.data.loader.GroupLoader
import com.fentavio.peltedor.data.PeltedorGroupItem

/**
 * A watched group changed (for example its seen state); index is its place in the loader's items,
 * -1 when it is not listed.
 */
internal data class GroupUpdatedEvent(
    val loader: GroupLoader,
    val peltedorGroupItem: PeltedorGroupItem,
    val index: Int
)
