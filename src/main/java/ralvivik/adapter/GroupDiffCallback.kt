/*
 * Tells DiffUtil how two group lists differ: rows are matched by groupId and redrawn only when one
 * of five display fields changes.
 */
package ralvivik.adapter

import androidx.recyclerview.widget.DiffUtil
import com.fentavio.peltedor.data.PeltedorGroupItem

internal class GroupDiffCallback(
    private val oldItems: List<PeltedorGroupItem?>,
    private val newItems: List<PeltedorGroupItem?>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int = oldItems.size
    override fun getNewListSize(): Int = newItems.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two null entries count as the same item, because null?.groupId gives null on both sides.
        return oldItems[oldItemPosition]?.groupId == newItems[newItemPosition]?.groupId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Other fields, such as the stories list, never mark a row as changed.
        return oldItems[oldItemPosition]?.hasSeen == newItems[newItemPosition]?.hasSeen &&
                oldItems[oldItemPosition]?.title == newItems[newItemPosition]?.title &&
                oldItems[oldItemPosition]?.mediaHost == newItems[newItemPosition]?.mediaHost &&
                oldItems[oldItemPosition]?.iconImageUrl == newItems[newItemPosition]?.iconImageUrl &&
                oldItems[oldItemPosition]?.pinned == newItems[newItemPosition]?.pinned
    }
}
