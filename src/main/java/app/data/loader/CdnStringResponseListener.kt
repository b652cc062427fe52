/*
 * Handles the raw string body of the CDN fallback like the API JSON listener does: parse, cache
 * only if decoding succeeded, then report the repository's stories, or an empty list if there are
 * none, with updateCache true.
 */
package app.data.loader

import com.android.volley.Response
import com.fentavio.peltedor.data.PeltedorGroupItem

internal class CdnStringResponseListener<T>(
    private val repository: PeltedorRepository,
    private val successCallback: (List<PeltedorGroupItem>, Boolean) -> Unit,
    private val errorCallback: (String) -> Unit
) : Response.Listener<T> {
    override fun onResponse(response: T) {
        response as String

        val decoded = repository.parseStories(response)
        if (decoded) {
            repository.storyCache.save(response)
            successCallback.invoke(repository.stories ?: emptyList(), true)
        } else {
            errorCallback.invoke("Unexpected error has occurred. Data from CDN couldn't be decoded.")
        }
    }
}
