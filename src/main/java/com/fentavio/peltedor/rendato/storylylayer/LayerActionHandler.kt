package com.fentavio.peltedor.rendato.storylylayer

import android.content.Context
import app.data.loader.Endpoints
import app.peltedor.analytics.createRequest
import app.peltedor.layer.events.JsonRequest
import app.peltedor.layer.events.NoOpErrorListener
import app.peltedor.layer.events.StoryResponseListener
import com.android.volley.Request
import com.android.volley.toolbox.Volley
import com.fentavio.peltedor.PeltedorInit
import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.data.PeltedorLayerItem
import org.json.JSONObject

/**
 * Carries out what the layers of a story ask for: opening a link (through onAction) and sending a
 * reaction to the server, whose answer replaces the story's layers.
 */
internal class LayerActionHandler(
    private val context: Context,
    private val peltedorInit: PeltedorInit,
    private val onAction: (PeltedorItem, String?) -> Unit
) {
    /**
     * Created on the first reaction, on the application context so the queue outlives the
     * activity.
     */
    private val requestQueue by lazy { Volley.newRequestQueue(context.applicationContext) }

    /**
     * Opens url for item; a null url still reports the action.
     */
    fun handleAction(item: PeltedorItem, url: String?) {
        // A null url is passed on as it is.
        onAction(item, url)
    }

    /**
     * Posts the reaction (the layer and what the user chose) for item; when the server answers
     * with new media, listener is told after the layers were replaced.
     */
    fun sendReaction(item: PeltedorItem, layerItem: PeltedorLayerItem, reaction: String?, listener: StoryUpdateListener) {
        // The id from PeltedorInit fills the {token} placeholder of the endpoint.
        val url = Endpoints.reactionUrl.replace("{token}", peltedorInit.peltedorId)
        val body = createRequest(context, peltedorInit, null, null, item).apply {
            put("layer_id", layerItem.layerId)
            put("layer_type", layerItem.type)
            // The reaction key is left out when there is no reaction, not sent as null.
            reaction?.let { put("reaction", it) }
        }
        // Failures go to NoOpErrorListener, so a failed reaction leaves the shown layers
        // unchanged.
        requestQueue.add(
            JsonRequest(
                this, url, item, Request.Method.POST, url, body,
                StoryResponseListener(listener, item, item.storyId.toString()),
                NoOpErrorListener
            )
        )
    }
}
