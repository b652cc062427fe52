package app.peltedor.layer.events

import com.android.volley.Response
import com.fentavio.peltedor.data.y
import com.fentavio.peltedor.rendato.storylylayer.a_2
import org.json.JSONObject

internal class StoryResponseListener(private val listener: a_2, private val story: y, private val storyId: String?) :
    Response.Listener<JSONObject> {
    override fun onResponse(response: JSONObject) {
        // Parses the response text with a config built by ConfigEnableLambda, then stores the
        // parsed a on story.f.c.
        j.a.i.j_2
            .b(null, ConfigEnableLambda, 1, null)
            .b(a_2.a_3.a_4, response.toString())
            .also { parsedResponse ->
                story.f.c = parsedResponse.a
                // The listener runs only after story.f.c is assigned, so it sees the parsed value.
                listener.b(story, storyId)
            }
    }
}
