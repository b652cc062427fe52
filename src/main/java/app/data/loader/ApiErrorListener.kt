/*
 * Handles a failed API load: the failure is logged and tracked with its HTTP status, then the load
 * either ends through errorCallback or falls back to a GET on the CDN URL.
 * CdnStringResponseListener or CdnErrorListener reports that request's result through the same
 * callbacks. Fallback requests share one lazily created Volley queue held in the companion.
 */
package app.data.loader

import android.content.Context
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.Volley
import com.fentavio.peltedor.data.PeltedorGroupItem
import app.peltedor.analytics.ErrorEventType
import app.peltedor.util.PeltedorLog
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class ApiErrorListener(
    private val repository: PeltedorRepository,
    private val shouldRetry: Boolean,
    private val successCallback: (List<PeltedorGroupItem>, Boolean) -> Unit,
    private val errorCallback: (String) -> Unit
) : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError) {
        // Failures without a network response, such as timeouts, carry no status code and are
        // logged and tracked with 500 instead.
        PeltedorLog.logger.logError("API data load failed:$error:${error.networkResponse?.statusCode ?: 500}")
        repository.tracker.track(
            event = ErrorEventType.ApiLoadFailed,
            null,
            null,
            attributes = buildJsonObject {
                put("error", "$error:${error.networkResponse?.statusCode ?: 500}")
            }
        )
        // Fall back to loading the data from the CDN when no cached groups were delivered;
        // otherwise the load ends with the error.
        if (!shouldRetry) {
            val stringRequest = StoryListRequest(
                repository = repository,
                successCallback = successCallback,
                errorCallback = errorCallback,
                method = Request.Method.GET,
                url = Endpoints.cdnUrl.replace("{token}", repository.peltedorInit.peltedorId),
                listener = CdnStringResponseListener(repository, successCallback, errorCallback),
                errorListener = CdnErrorListener(repository, errorCallback)
            )
            // Ten-second initial timeout and up to three retries; with multiplier 1.0 Volley
            // doubles the timeout on each retry, so 10, 20, 40 and 80 seconds.
            stringRequest.retryPolicy = DefaultRetryPolicy(10000, 3, 1.0f)
            // Keeps the fallback response out of Volley's HTTP cache, so every fallback fetches
            // from the network.
            stringRequest.setShouldCache(false)
            // One shared queue serves all fallback requests.
            fallbackQueue(repository.context).also {
                it.add(stringRequest)
            }
        } else {
            errorCallback(error.toString())
        }
    }

    private companion object {
        @Volatile
        private var queue: RequestQueue? = null

        private fun fallbackQueue(context: Context): RequestQueue =
            queue ?: synchronized(this) {
                queue ?: Volley.newRequestQueue(context).also { queue = it }
            }
    }
}
