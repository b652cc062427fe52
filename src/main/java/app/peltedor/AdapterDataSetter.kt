/*
 * Gives one group list to both the view's adapter and its filter, so the two hold the same items.
 */
package app.peltedor

import com.fentavio.peltedor.data.PeltedorGroupItem

internal class AdapterDataSetter(
    private val holder: GroupHolder
) : (List<PeltedorGroupItem>) -> Unit {

    override fun invoke(items: List<PeltedorGroupItem>) {
        holder.peltedorView.adapter.setAdapterData(items)
        holder.peltedorView.filter.items = items
    }
}
