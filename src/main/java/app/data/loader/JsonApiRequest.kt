/*
 * A Volley JSON-object request for the API. Its body is rebuilt on every getBody call from
 * createRequest with the repository's context and init, and it sends JSON Content-Type and Accept
 * headers. The response is parsed to a JSONObject and handed to the given listener.
 */
package app.data.loader

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.fentavio.peltedor.data.PeltedorGroupItem
import app.peltedor.analytics.createRequest
import org.json.JSONObject

internal class JsonApiRequest(
    private val repository: PeltedorRepository,
    successCallback: (List<PeltedorGroupItem>, Boolean) -> Unit,
    errorCallback: (String) -> Unit,
    shouldRetry : Boolean,
    method: Int,
    url: String,
    requestBody: JSONObject?,
    listener: Response.Listener<JSONObject>,
    errorListener: Response.ErrorListener
) : JsonObjectRequest(method, url, null, listener, errorListener) {

    override fun getBody() : ByteArray  {
        // Kotlin's toByteArray() encodes as UTF-8.
        return createRequest(repository.context, repository.peltedorInit, null, null, null).toString().toByteArray()
    }

    override fun getHeaders(): MutableMap<String, String> {
        return mutableMapOf(
            "Content-Type" to "application/json",
            "Accept" to "application/json"
        )
    }

}
