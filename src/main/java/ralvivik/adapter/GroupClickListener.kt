/*
 * Handles a click on a group view: it reports a Selected event to the list's tracker, then passes
 * the group and its list position to the recycler view's selection callback. ClickTracker enter
 * and exit calls bracket the work, and exit sits in a finally block so it runs even when tracking
 * or selection throws.
 */
package ralvivik.adapter

import android.view.View
import app.peltedor.analytics.ErrorEventType
import app.peltedor.common.getUserInteraction
import com.fentavio.peltedor.ralvivik.GroupView
import com.fentavio.peltedor.ralvivik.RalviVikRecyclerView
import net.rentarex.state.ClickTracker

internal class GroupClickListener(
    private val recyclerHolder: RalviVikRecyclerView.RecyclerHolder,
    private val groupView: GroupView
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ClickTracker.onClickEnter(v)
        try {
            // A view with no bound group does nothing between the enter and exit calls.
            groupView.peltedorGroupItem?.let { peltedorGroup ->
                val currentIndex = recyclerHolder.getGroupItems().indexOfFirst {
                    it?.groupId == peltedorGroup.groupId
                }
                // Uses the group's unseen count as the index into its stories, so a count of 2
                // picks stories[2].
                val peltedorItem = peltedorGroup.stories[peltedorGroup.getUnseenStoryCount()]
                recyclerHolder.recyclerView.getPeltedorTracker()
                    .track(
                        ErrorEventType.Selected,
                        peltedorGroup,
                        peltedorItem,
                        emojiCode = getUserInteraction(
                            recyclerHolder.getGroupItems(),
                            peltedorGroup,
                            recyclerHolder.recyclerView.interactiveItems
                        )
                    )
                recyclerHolder.recyclerView.onPeltedorGroupSelected(peltedorGroup, currentIndex)
            }
        } finally {
            ClickTracker.onClickExit()
        }
    }
}
