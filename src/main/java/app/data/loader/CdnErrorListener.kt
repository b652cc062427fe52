/*
 * Ends the CDN fallback when its request fails: the failure is logged and tracked as
 * CDNLoadFailed, and the caller gets only a generic network message, with no further retry.
 */
package app.data.loader

import com.android.volley.Response
import com.android.volley.VolleyError
import app.peltedor.analytics.ErrorEventType
import app.peltedor.util.PeltedorLog
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class CdnErrorListener(
    private val repository: PeltedorRepository,
    private val errorCallback: (String) -> Unit
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        PeltedorLog.logger.logError("CDN data load failed:$error")
        repository.tracker.track(
            event = ErrorEventType.CDNLoadFailed,
            null,
            null,
            attributes = buildJsonObject {
                put("error", error.toString())
            }
        )
        // The VolleyError details reach only the log and the tracker, not the callback.
        errorCallback.invoke("Network error has occurred.")
    }
}
