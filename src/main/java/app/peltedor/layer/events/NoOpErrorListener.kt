/*
 * Volley error listener, shared as one object, that ignores every error.
 */
package app.peltedor.layer.events

import com.android.volley.Response
import com.android.volley.VolleyError

object NoOpErrorListener : Response.ErrorListener {
    override fun onErrorResponse(error: VolleyError?) { /** No Op. **/ }

}
