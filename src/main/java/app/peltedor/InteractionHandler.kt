/*
 * Forwards a user interaction with a story component to the view's listener, along with the view,
 * group and story; skipped when no listener is set.
 */
package app.peltedor

import com.fentavio.peltedor.Story
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.StoryGroup

internal class InteractionHandler(
    private val holder: InteractionHolder
) : (StoryGroup, Story, StoryComponent) -> Unit {

    override fun invoke(
        storyGroup: StoryGroup,
        story: Story,
        storyComponent: StoryComponent
    ) {
        holder.peltedorView.peltedorListener?.peltedorUserInteracted(
            holder.peltedorView, storyGroup, story, storyComponent
        )
    }
}
