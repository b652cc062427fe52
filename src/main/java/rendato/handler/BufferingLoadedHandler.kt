/*
 * Runs when a buffering story finishes loading. It leaves the Buffering state, stores the reported
 * duration, and resumes playback if asked. It then looks up the filter's items for the current
 * story and merges them into the filter's new items.
 */
package rendato.handler

import app.peltedor.common.findFirst
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.rendato.RendaTo

internal class BufferingLoadedHandler(
    private val owner: RendaTo
) : (Int?) -> Unit {
    override fun invoke(duration: Int?) {
        // Only the Buffering state is handled, so a repeat call after the switch to Loaded does
        // nothing.
        if (owner.loadingState == RendaTo.LoadingState.Buffering) {
            owner.loadingView.hide()
            owner.loadingState = RendaTo.LoadingState.Loaded
            duration?.let {
                owner.currentPeltedorItem?.duration = it.toLong()
            }
            if (owner.shouldResumeAfterLoad) {
                owner.playStory()
            }

            val filter = owner.filter
            val storyGroupItem = owner.peltedorGroupItem
            val peltedorItem = owner.currentPeltedorItem
            var newGroup: PeltedorGroupItem? = null
            var items: List<PeltedorItem>? = null
            if (storyGroupItem != null && peltedorItem != null) {
                // newGroup is used only when the current story is missing from the group's own
                // stories.
                newGroup = findFirst(filter.getGroups()) { it.groupId == storyGroupItem.groupId }
                val newItem = findFirst(storyGroupItem.stories) { it.storyId == peltedorItem.storyId }
                if (newItem != null) {
                    items = filter.groupMap[storyGroupItem.groupId]?.get(newItem.storyId)
                } else if (newGroup != null) {
                    // Falls back to the items keyed by the first story of the filter's copy of the
                    // group.
                    items = filter.groupMap[newGroup.groupId]?.get(newGroup.stories.first().storyId)
                }
            }

            items?.let {
                // Dirtiness is computed before addAll. For example, new [a], pending [b] and items
                // [a] make containsAll false, so dirty is true.
                filter.setDirty(!it.containsAll(filter.newItems + filter.pendingItems))
                filter.newItems.addAll(it)
                filter.refresh()
            }
        }
    }
}
