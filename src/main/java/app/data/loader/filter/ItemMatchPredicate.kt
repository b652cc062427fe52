/*
 * Matches items by storyId alone, ignoring every other field of either item.
 */
package app.data.loader.filter

import com.fentavio.peltedor.data.PeltedorItem

internal class ItemMatchPredicate(private val item : PeltedorItem) : (PeltedorItem) -> Boolean {
    override fun invoke(it: PeltedorItem): Boolean {
        return it.storyId == item.storyId
    }
}
