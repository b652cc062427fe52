package app.peltedor.analytics

import android.content.Context
import app.data.loader.Endpoints
import app.peltedor.layer.events.NoOpErrorListener
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.toolbox.JsonObjectRequest
import com.android.volley.toolbox.Volley
import com.fentavio.peltedor.PeltedorInit
import com.fentavio.peltedor.Story
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.StoryGroup
import com.fentavio.peltedor.analytics.PeltedorEvent
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.data.PeltedorLayerItem
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

/**
 * Sends the events of the stories part to the events endpoint and reports the public ones to the
 * app through onEvent. Sending is fire and forget: a failed request is dropped.
 */
internal class AnalyticsTracker(
    private val context: Context,
    internal var peltedorInit: PeltedorInit,
    private val onEvent: ((PeltedorEvent, StoryGroup?, Story?, StoryComponent?) -> Unit)? = null
) {
    /**
     * Built lazily on the first send, so a tracker that never sends creates no queue. The
     * application context keeps the queue from holding an activity alive.
     */
    private val requestQueue: RequestQueue by lazy { Volley.newRequestQueue(context.applicationContext) }

    /**
     * An event of a group and story; attributes and emojiCode are added to the payload when set.
     */
    fun track(
        event: ErrorEventType,
        peltedorGroupItem: PeltedorGroupItem?,
        peltedorItem: PeltedorItem?,
        attributes: JsonObject? = null,
        emojiCode: String? = null
    ) {
        // Copies the kotlinx object into org.json through its text, so later puts never touch
        // attributes. An emojiCode overwrites any "emoji_code" key already in the attributes.
        val payload = attributes?.let { JSONObject(it.toString()) } ?: JSONObject()
        emojiCode?.let { payload.put("emoji_code", it) }
        send(event, peltedorGroupItem, peltedorItem, null, null, payload)
    }

    /**
     * A loading or parsing error; eventProperties carries the error text.
     */
    fun trackError(
        event: ErrorEventType,
        peltedorGroupItem: PeltedorGroupItem?,
        peltedorItem: PeltedorItem?,
        eventProperties: JsonObject? = null
    ) {
        // Same as track, only without an emoji code.
        track(event, peltedorGroupItem, peltedorItem, attributes = eventProperties)
    }

    /**
     * An event of a layer: previousPeltedorGroupItem is the group and currentPeltedorGroupItem the
     * story it happened in; the layer, its public component and the payload are sent along.
     */
    fun trackEvent(
        eventType: ErrorEventType,
        previousPeltedorGroupItem: PeltedorGroupItem?,
        currentPeltedorGroupItem: PeltedorItem?,
        peltedorLayerItem: PeltedorLayerItem? = null,
        component: StoryComponent? = null,
        payload: JsonObject? = null
    ) {
        // The payload is copied the same way as in track, and becomes an empty object when null.
        send(
            eventType,
            previousPeltedorGroupItem,
            currentPeltedorGroupItem,
            peltedorLayerItem,
            component,
            payload?.let { JSONObject(it.toString()) } ?: JSONObject()
        )
    }

    private fun send(
        event: ErrorEventType,
        peltedorGroupItem: PeltedorGroupItem?,
        peltedorItem: PeltedorItem?,
        peltedorLayerItem: PeltedorLayerItem?,
        component: StoryComponent?,
        payload: JSONObject
    ) {
        // layer_id and layer_type are present only for layer events. "payload" is always present,
        // as {} when empty.
        val body = createRequest(context, peltedorInit, event, peltedorGroupItem, peltedorItem).apply {
            peltedorLayerItem?.let {
                put("layer_id", it.layerId)
                put("layer_type", it.type)
            }
            put("payload", payload)
        }
        // The "{token}" in the URL is the same peltedorId that goes into the body. With a null
        // response listener and NoOpErrorListener, neither the answer nor a failure is read.
        val request = JsonObjectRequest(
            Request.Method.POST,
            Endpoints.eventsUrl.replace("{token}", peltedorInit.peltedorId),
            body,
            null,
            NoOpErrorListener
        )
        request.setShouldCache(false)
        requestQueue.add(request)

        // The app is told right after the request is queued, not after the server answers, so it
        // hears of an event even when the send fails. Events without a publicEvent, such as
        // ParseFailed, never reach onEvent.
        event.publicEvent?.let {
            onEvent?.invoke(it, peltedorGroupItem?.toStoryGroup(), peltedorItem?.toStory(), component)
        }
    }
}
