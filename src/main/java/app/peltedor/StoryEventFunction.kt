/*
 * Adapts a four-argument call carrying an analytics event and an optional group, story and
 * component into the view's onStoryEvent; nulls pass through as they are.
 */
package app.peltedor

import com.fentavio.peltedor.Story
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.StoryGroup
import com.fentavio.peltedor.PeltedorView
import com.fentavio.peltedor.analytics.PeltedorEvent

internal class StoryEventFunction(
    private val view: PeltedorView
) : (PeltedorEvent, StoryGroup?, Story?, StoryComponent?) -> Unit {

    override fun invoke(
        event: PeltedorEvent,
        group: StoryGroup?,
        story: Story?,
        component: StoryComponent?
    ) {
        view.onStoryEvent(event, group, story, component)
    }
}
