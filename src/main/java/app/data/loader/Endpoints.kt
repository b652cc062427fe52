package app.data.loader

/**
 * Story list API; {token} is replaced with PeltedorInit.peltedorId. The host is a placeholder of
 * this build: point it at the real stories backend.
 */
internal enum class ApiEndpoints(private val path: String) {
    /**
     * No leading slash, because every default host ends with "/".
     */
    StoryList("api/v1/stories/{token}");

    /**
     * Computed on each access, so a change to the property applies to the next URL built.
     */
    val url: String
        get() = Endpoints.host("https://stories.example/") + path
}

/**
 * The other servers of the stories part; {token} is replaced with PeltedorInit.peltedorId. The
 * "peltedor.baseUrl" setting (a system property) puts all of them on one host; without it they
 * keep their own hosts.
 */
internal object Endpoints {
    /** Static copy of the story list, read when the API fails. */
    val cdnUrl: String
        get() = host("https://cdn.stories.example/") + "stories/{token}.json"

    /** Analytics events (AnalyticsTracker). */
    val eventsUrl: String
        get() = host("https://stories.example/") + "api/v1/events/{token}"

    /** User reactions on interactive layers; answers with the updated media of the story. */
    val reactionUrl: String
        get() = host("https://stories.example/") + "api/v1/reactions/{token}"

    fun host(default: String): String = System.getProperty("peltedor.baseUrl", default)
}
