package app.data.loader

import com.android.volley.Response
import com.fentavio.peltedor.data.PeltedorGroupItem
import org.json.JSONObject

/**
 * Listener of the story list API response: decodes, caches and delivers the groups.
 */
internal fun apiJsonResponseListener(
    repository: PeltedorRepository,
    onDataLoaded: (List<PeltedorGroupItem>, Boolean) -> Unit,
    onDataLoadFailed: (String) -> Unit
): Response.Listener<JSONObject> = ApiJsonResponseListener(repository, onDataLoaded, onDataLoadFailed)

/**
 * Error listener of the story list API; falls back to the CDN unless cached groups were already
 * delivered (isCache).
 */
internal fun apiErrorListener(
    repository: PeltedorRepository,
    isCache: Boolean,
    onDataLoaded: (List<PeltedorGroupItem>, Boolean) -> Unit,
    onDataLoadFailed: (String) -> Unit
): Response.ErrorListener = ApiErrorListener(repository, isCache, onDataLoaded, onDataLoadFailed)
