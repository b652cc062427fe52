package app.peltedor.layer.events

import com.android.volley.Response
import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.data.PeltedorMedia
import com.fentavio.peltedor.rendato.storylylayer.StoryUpdateListener
import kotlinx.serialization.json.Json
import org.json.JSONObject

internal class StoryResponseListener(private val listener: StoryUpdateListener, private val story: PeltedorItem, private val storyId: String?) :
    Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject) {
        // Parses the response text with a config built by ConfigEnableLambda, then stores the
        // parsed layers on story.media.layers.
        Json(builderAction = ConfigEnableLambda)
            .decodeFromString(PeltedorMedia.PeltedorMediaSerializer, response.toString())
            .also { parsedResponse ->
                story.media.layers = parsedResponse.layers
                // The listener runs only after the layers are assigned, so it sees the parsed value.
                listener.onStoryUpdated(story, storyId)
            }
    }
}
