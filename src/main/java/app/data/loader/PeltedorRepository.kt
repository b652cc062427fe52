/*
 * Holds the story-group list behind a story view and rebuilds it from a JSON response.
 * fetchStories stores seen flags, parses the cached response through parseStories, hands any
 * result to the caller, then queues a POST to the story-list endpoint. parseStories decodes the
 * response, drops expired items, restores seen flags from shared preferences and keeps the
 * template groups in filteredStories. mergeStories expands those template groups with
 * peltedorUserTemplateData, and reindexStories sorts the list. Callers learn of every rebuilt list
 * through onStoriesChanged, and mergeStories has nothing to do until parseStories has set
 * filteredStories.
 */
package app.data.loader

import android.content.Context
import app.data.loader.cache.ResponseCache
import app.peltedor.analytics.AnalyticsTracker
import app.peltedor.analytics.ErrorEventType
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Request
import com.android.volley.toolbox.Volley
import com.fentavio.peltedor.PeltedorInit
import com.fentavio.peltedor.ad.PeltedorAdViewListener
import com.fentavio.peltedor.data.ButtonLayer
import com.fentavio.peltedor.data.ProductTagLayer
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorImageLayer
import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.data.PeltedorResponse
import com.fentavio.peltedor.data.PeltedorSwipeActionLayer
import com.fentavio.peltedor.data.TextLayer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import org.json.JSONObject
import kotlin.properties.Delegates

internal class PeltedorRepository(
    internal val context: Context,
    peltedorInit: PeltedorInit,
    internal var tracker: AnalyticsTracker,
    onAdRequest: (PeltedorAdViewListener?) -> Unit,
    onAdLoad: (PeltedorGroupItem, PeltedorGroupItem) -> Unit
) {
    /**
     * Created on first use, so the first change to peltedorInit also builds the cache.
     */
    internal val storyCache by lazy { ResponseCache(context, peltedorInit = peltedorInit) }

    /**
     * Keeps the cache's copy of the init in step with every new value assigned here.
     */
    internal var peltedorInit: PeltedorInit by Delegates.observable(peltedorInit,
        onChange = { _, _, newValue ->
            storyCache.peltedorInit = newValue
        })

    /**
     * Each assignment rebuilds the template stories, so callers pass a whole new list instead of
     * editing one in place.
     */
    internal var peltedorUserTemplateData: List<Map<String, Any>> by Delegates.observable(mutableListOf(),
        onChange = { _, _, _ ->
            mergeStories()
        })

    var onStoriesChanged: ((List<PeltedorGroupItem>) -> Unit)? = null

    internal var peltedorResponse: PeltedorResponse? = null
    /**
     * The list handed to onStoriesChanged, reordered and replaced by the methods below; null until
     * a response parses.
     */
    internal var stories: MutableList<PeltedorGroupItem>? = null
    /**
     * Only groups that carry a template, taken from the last parsed response and used as the
     * source for every merge.
     */
    private var filteredStories: MutableList<PeltedorGroupItem>? = null

    /**
     * Stores one Boolean per seen story under the key "groupId_storyId"; the same key is written
     * in saveSeenState and read in parseStories.
     */
    private val seenStatePrefs by lazy {
        context.getSharedPreferences(SEEN_STATE_KEY, Context.MODE_PRIVATE)
    }

    internal val networkQueue by lazy { NetworkQueue() }

    private val volleyQueue by lazy { Volley.newRequestQueue(context) }

    /**
     * A caller's pair of callbacks for one load, unwrapped by fetchStories.
     */
    internal data class NetworkQueueItem(
        val onDataLoaded: (List<PeltedorGroupItem>) -> Unit,
        val onDataLoadFailed: (String?) -> Unit
    )

    internal inner class NetworkQueue { val items: MutableList<NetworkQueueItem> = ArrayList() }


    /**
     * Mutates the given groups, so expired items are gone from them even when the returned list is
     * discarded.
     */
    fun removeExpired(stories: List<PeltedorGroupItem>?): List<PeltedorGroupItem> {
        stories?.forEach { s -> s.stories = s.stories.filter { ss -> ss.endTime == null || ss.endTime!! > System.currentTimeMillis() } }
        // A group survives only if it has not ended and still has an item left; null input yields
        // an empty list.
        return stories?.filter { s -> (s.endTime == null || s.endTime!! > System.currentTimeMillis()) && s.stories.isNotEmpty() } ?: listOf()
    }

    /**
     * Locks on the repository, so concurrent template updates and parses cannot interleave their
     * edits of stories.
     */
    fun mergeStories() {
        synchronized(this) {
            // Nothing is merged before parseStories has run.
            val filteredStories = filteredStories ?: return

            val templateStories = filteredStories.map { it.copy() }
            if (templateStories.isEmpty()) return

            // Old template groups are removed first, so repeated merges never pile up copies.
            stories?.removeAll { it.template != null }

            // With no user data the stories, now free of template groups, are still published.
            if (peltedorUserTemplateData.isEmpty()) {
                stories?.let { onStoriesChanged?.invoke(it) }
                return
            }
            // Shared by all templates, so generated storyIds run -1, -2, -3 across groups and stay
            // apart from server ids.
            var templateIndex = -1
            templateStories.forEach {
                val template = it.template ?: return
                val baseStory = it.stories[0]
                // For example, a template with count 5 and three user entries yields at most three
                // copies, one per entry.
                val loopCount = minOf(peltedorUserTemplateData.size, template.count)
                val copiedStories = mutableListOf<PeltedorItem>()
                repeat(loopCount) index@{ i ->
                    val storyCopy = baseStory.copy()
                    storyCopy.order = i

                    var layerCount = 0
                    var layerChangeCount = 0
                    // Each template layer's current value (image URL, text, URL or outlink) serves
                    // as the key into user entry i.
                    storyCopy.media.layers?.forEach { layer ->
                        if (layer?.isTemplateLayer == true) layerCount++
                        when (val peltedorLayer = layer?.peltedorLayer) {
                            is PeltedorImageLayer -> {
                                if (peltedorLayer.imageSource == PeltedorImageLayer.ImageSourceType.ImageUrl) {
                                    (peltedorUserTemplateData[i][peltedorLayer.imageUrl] as? String)?.let {
                                        if (layer.isTemplateLayer) {
                                            layerChangeCount++
                                            peltedorLayer.imageUrl = it
                                        }
                                    }
                                }
                            }
                            is TextLayer -> {
                                (peltedorUserTemplateData[i][peltedorLayer.text] as? String)?.let {
                                    if (layer.isTemplateLayer) {
                                        layerChangeCount++
                                        peltedorLayer.text = it
                                    }
                                }
                            }
                            is ButtonLayer -> {
                                // A button layer changes only when both its text and its URL are
                                // found.
                                val text = peltedorUserTemplateData[i][peltedorLayer.text] as? String
                                val actionUrl = peltedorUserTemplateData[i][peltedorLayer.url] as? String
                                if (layer.isTemplateLayer && text != null && actionUrl != null) {
                                    layerChangeCount++
                                    peltedorLayer.text = text
                                    peltedorLayer.url = actionUrl
                                }
                            }
                            is PeltedorSwipeActionLayer -> {
                                val swipeText = peltedorUserTemplateData[i][peltedorLayer.actionUrl] as? String
                                if (layer.isTemplateLayer && swipeText != null) {
                                    layerChangeCount++
                                    peltedorLayer.actionUrl = swipeText
                                }
                            }
                            is ProductTagLayer -> {
                                (peltedorUserTemplateData[i][peltedorLayer.outlink] as? String)?.let {
                                    if (layer.isTemplateLayer) {
                                        layerChangeCount++
                                        peltedorLayer.outlink = it
                                    }
                                }
                            }
                        }
                    }
                    // A copy is kept only if every template layer got a value; one missing key
                    // drops that copy.
                    if (layerChangeCount != layerCount) return@index

                    storyCopy.storyId = templateIndex--
                    copiedStories.add(storyCopy)
                }

                // The filled group is marked unseen and pinned, so reindexStories keeps it at the
                // top.
                if (copiedStories.isNotEmpty()) {
                    it.stories = copiedStories
                    it.hasSeen = false
                    it.pinned = true
                    stories?.let { items ->
                        items.forEachIndexed { index, peltedorGroupItem ->
                            when {
                                // It goes before the first group with a higher order or the first
                                // unpinned group, or after the last group; return@forEach moves on
                                // to the next template.
                                peltedorGroupItem.order > it.order -> {
                                    items.add(index, it)
                                    return@forEach
                                }

                                !peltedorGroupItem.pinned -> {
                                    items.add(index, it)
                                    return@forEach
                                }

                                index + 1 == items.size -> {
                                    items.add(index + 1, it)
                                    return@forEach
                                }
                            }
                        }
                        // An empty list has no entry to compare against, so the group becomes its
                        // only item.
                        if (items.isEmpty()) {
                            items.add(0, it)
                        }
                    }
                }
            }
            stories?.let { onStoriesChanged?.invoke(it) }
        }
    }

    /**
     * Returns false for a null or unparseable response, and true once the list is built, even if
     * every group had expired.
     */
    fun parseStories(response: String?): Boolean {
        if (response == null) return false

        try {
            // ignoreUnknownKeys lets the response carry fields that PeltedorResponse does not
            // declare.
            peltedorResponse = Json {
                ignoreUnknownKeys = true
            }.decodeFromString(PeltedorResponse.serializer(), response)
            stories = removeExpired(peltedorResponse?.groups)
                .toMutableList()
        } catch (e: Exception) {
            e.printStackTrace()
            val eventProperties = buildJsonObject {
                put("error", e.localizedMessage)
            }
            // The parse error is reported with its message, and the old stories stay as they were.
            tracker.trackError(ErrorEventType.ParseFailed, null, null, eventProperties = eventProperties)
            return false
        }

        // Fill hasSeen state
        val storyList = stories ?: return true
        // All saved flags are read at once; a story with no saved key counts as unseen.
        val status = seenStatePrefs.all

        for (group in storyList) {
            for (story in group.stories) {
                val key = "${group.groupId}_${story.storyId}"
                val hasSeen = status[key] as? Boolean
                story.hasSeen = hasSeen ?: false
            }
            // Recomputes the group's seen state from the flags of its items just set above.
            group.computeHasSeen()
        }

        // Taken before the merge and reindex, so the template groups are the ones just parsed.
        filteredStories = stories?.filter { s -> s.template != null }?.toMutableList()
        mergeStories()

        reindexStories()

        return true
    }

    fun reindexStories() {
        stories?.forEach { group -> group.computeHasSeen() }

        // false sorts before true: pinned groups first, then unseen, then seen unpinned ones, each
        // part by order; e.g. pinned(order 4), unseen(2), seen(1).
        stories = stories?.sortedWith(
            compareBy(
                { !it.pinned },
                { !it.pinned && it.hasSeen },
                { it.order }
            )
        )?.toMutableList()
        // groupIndex matches the position in the sorted list.
        stories?.forEachIndexed { index, peltedorGroupItem ->
            peltedorGroupItem.groupIndex = index
        }

        stories?.let { onStoriesChanged?.invoke(it) }
    }

    /**
     * Only seen stories are written; an unseen story leaves any earlier true flag in place.
     */
    fun saveSeenState() {
        val edit = seenStatePrefs.edit()
        stories?.forEach { group ->
            group.stories.forEach { story ->
                if (story.hasSeen) {
                    edit.putBoolean("${group.groupId}_${story.storyId}", true)
                }
            }
        }
        edit.apply()
        edit.apply()
    }

    // Its generated getter would clash with getAdViewModel().
    @get:JvmName("adViewModelInstance")
    private val adViewModel by lazy {
        // Built on first access with the callbacks given to the constructor.
        AdViewModel(
            onAdRequest = onAdRequest,
            onAdLoad = onAdLoad
        )
    }

    fun getAdViewModel(): AdViewModel = adViewModel

    /**
     * The groups the story list shows, and who hears about updates of them.
     */
    internal val loader by lazy { GroupLoader() }

    /**
     * Starts a load: cached stories first, then the API with the CDN as fallback. A null load (an
     * empty queue) does nothing.
     */
    internal fun startPendingLoad(pendingLoad: NetworkQueueItem?) {
        fetchStories(this, pendingLoad)
    }

    companion object {
        private const val SEEN_STATE_KEY = "stryly-seen-state"
        private const val TIME_OUT_MS = 10_000
        private const val RETRY_COUNT = 3

        private const val WRONG_STORYLYID_ERROR_MESSAGE = "Please set peltedorId to a valid value. " +
                "peltedorId is "

        /**
         * Runs on the caller's thread up to the point of queueing; only the network request runs
         * through Volley.
         */
        fun fetchStories(
            repository: PeltedorRepository,
            pendingLoad: NetworkQueueItem?
        ) {
            if (pendingLoad == null) return
            // Wraps the caller's callbacks so every result, cached or from the network, passes
            // through the response cache first.
            val onDataLoaded: (List<PeltedorGroupItem>, Boolean) -> Unit = { list, isCache ->
                repository.storyCache.handleStoryListSuccess(
                    list = list,
                    isCache = isCache,
                    pendingLoad.onDataLoaded
                )
            }
            val onDataLoadFailed = repository.storyCache.handleStoryListError(pendingLoad.onDataLoadFailed)

            when {
                // A blank id stops the load with an error message that ends with the id itself.
                repository.peltedorInit.peltedorId.isBlank() -> {
                    onDataLoadFailed.invoke(
                        WRONG_STORYLYID_ERROR_MESSAGE + repository.peltedorInit.peltedorId
                    )
                    return
                }
            }

            // Flags are saved before parseStories replaces the list, so those marked since the
            // last load are kept.
            repository.saveSeenState()

            val responseString = repository.storyCache.readCachedFile()

            val hasGroups = repository.parseStories(responseString)

            // A parsed cached response is delivered at once, before the network request is made.
            if (hasGroups) {
                onDataLoaded.invoke(repository.stories ?: listOf(), false)
            }

            // The token in the endpoint URL is replaced with the peltedorId; whether a cached list
            // exists is passed on as shouldRetry and isCache.
            val cacheQueue: Request<JSONObject> = JsonApiRequest(
                repository = repository,
                successCallback = onDataLoaded,
                errorCallback = onDataLoadFailed,
                shouldRetry = hasGroups,
                method = Request.Method.POST,
                url = ApiEndpoints.StoryList.url.replace(
                    "{token}",
                    repository.peltedorInit.peltedorId
                ),
                requestBody = null,
                listener = apiJsonResponseListener(repository,
                    onDataLoaded = onDataLoaded,
                    onDataLoadFailed = onDataLoadFailed
                ),
                errorListener = apiErrorListener(repository,
                    isCache = hasGroups,
                    onDataLoaded = onDataLoaded,
                    onDataLoadFailed = onDataLoadFailed
                )
            )

            // Each attempt waits up to 10 seconds, with three retries and Volley's default backoff
            // multiplier.
            cacheQueue.retryPolicy = DefaultRetryPolicy(
                TIME_OUT_MS,
                RETRY_COUNT,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT
            )
            // Volley's own HTTP cache is off, since ResponseCache keeps the response.
            cacheQueue.setShouldCache(false)

            repository.volleyQueue.add(cacheQueue)
        }
    }
}
