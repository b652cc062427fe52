/*
 * Handles an interaction with a story layer: reports the event with the current group, item, layer
 * item, component and payload to the tracker, then passes the converted StoryGroup and Story to
 * onStoryLayerInteraction when group, item and component are all present.
 */
package rendato.handler

import app.peltedor.analytics.ErrorEventType
import com.fentavio.peltedor.Story
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.StoryGroup
import com.fentavio.peltedor.data.PeltedorLayerItem
import kotlinx.serialization.json.JsonObject

internal class StoryInteractionLambda(
    private val presenter: PresenterHolder
) : (
    ErrorEventType,
    PeltedorLayerItem?,
    StoryComponent?,
    JsonObject?
) -> Unit {
    override fun invoke(
        analyticsEvent: ErrorEventType,
        peltedorLayerItem: PeltedorLayerItem?,
        component: StoryComponent?,
        payload: JsonObject?
    ) {
        presenter.outer.also {
            // Tracking happens on every call, even when the callback below is skipped.
            it.peltedorTracker.trackEvent(
                analyticsEvent,
                it.peltedorGroupItem,
                presenter.outer.peltedorItem,
                peltedorLayerItem,
                component,
                payload
            )

            // A null group or item converts to null here.
            val storyGroup: StoryGroup? = it.peltedorGroupItem?.toStoryGroup()
            val story: Story? = presenter.outer.peltedorItem?.toStory()

            if (storyGroup != null && story != null && component != null) {
                it.onStoryLayerInteraction(storyGroup, story, component)
            }
        }
    }
}
