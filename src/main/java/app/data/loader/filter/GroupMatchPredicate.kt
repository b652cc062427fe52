/*
 * Matches groups by groupId alone, so copies of one group whose other fields differ still match.
 */
package app.data.loader.filter

import com.fentavio.peltedor.data.PeltedorGroupItem

internal class GroupMatchPredicate(private val group : PeltedorGroupItem) : (PeltedorGroupItem) -> Boolean {
    override fun invoke(it: PeltedorGroupItem): Boolean {
        return it.groupId == group.groupId
    }
}
