/*
 * Turns a successful API JSON response into groups: the repository parses the body, which is
 * cached and reported through successCallback on success, or reported as a decode error otherwise.
 */
package app.data.loader

import com.android.volley.Response
import com.fentavio.peltedor.data.PeltedorGroupItem
import org.json.JSONObject

internal class ApiJsonResponseListener<T>(
    private val repository: PeltedorRepository,
    private val successCallback: (List<PeltedorGroupItem>, Boolean) -> Unit,
    private val errorCallback: (String) -> Unit
) : Response.Listener<T> {
    override fun onResponse(response: T) {
        // Throws ClassCastException if the request delivers anything other than a JSONObject.
        response as JSONObject

        val responseString = response.toString()
        val decoded = repository.parseStories(responseString)
        if (decoded) {
            repository.storyCache.save(responseString)
            successCallback.invoke(repository.stories ?: emptyList(), true)
        } else {
            errorCallback.invoke("Unexpected error has occurred. Data couldn't be decoded.")
        }
    }
}
