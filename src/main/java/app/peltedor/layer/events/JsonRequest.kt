/*
 * A Volley JSON object request that sends fixed JSON Content-Type and Accept headers. The method,
 * URL, body and callbacks are passed straight to JsonObjectRequest.
 */
package app.peltedor.layer.events

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.rendato.storylylayer.LayerActionHandler
import org.json.JSONObject

internal class JsonRequest(
    handler: LayerActionHandler?,
    baseUrl: String?,
    item: PeltedorItem?,
    method: Int,
    url: String?,
    requestBody: JSONObject?,
    listener: Response.Listener<JSONObject>?,
    errorListener: Response.ErrorListener?
) : JsonObjectRequest(
    method,
    url,
    requestBody,
    listener,
    errorListener
) {
    /**
     * Builds a new two-entry map on each call, replacing any headers the base request would
     * return.
     */
    override fun getHeaders(): Map<String, String> = mapOf(
        "Content-Type" to "application/json",
        "Accept" to "application/json"
    )
}
