/*
 * Declares a Volley string request for the story list; its constructor takes the repository and
 * callbacks but hands only method, URL and listeners to StringRequest.
 */
package app.data.loader

import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.fentavio.peltedor.data.PeltedorGroupItem

internal class StoryListRequest(
    repository: PeltedorRepository,
    successCallback: (List<PeltedorGroupItem>, Boolean) -> Unit,
    errorCallback: (String) -> Unit,
    method: Int,
    url: String?,
    listener: Response.Listener<String?>,
    errorListener: Response.ErrorListener?
) : StringRequest(method, url, listener, errorListener) {

}
