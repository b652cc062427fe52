package app.data.loader

/**
 * Story list API; {token} is replaced with PeltedorInit.peltedorId. The host is a placeholder of
 * this build: point it at the real stories backend.
 */
internal enum class ApiEndpoints(val url: String) {
    StoryList("https://stories.example/api/v1/stories/{token}")
}

/**
 * The other servers of the stories part; {token} is replaced with PeltedorInit.peltedorId.
 */
internal object Endpoints {
    /** Static copy of the story list, read when the API fails. */
    const val cdnUrl = "https://cdn.stories.example/stories/{token}.json"

    /** Analytics events (AnalyticsTracker). */
    const val eventsUrl = "https://stories.example/api/v1/events/{token}"

    /** User reactions on interactive layers; answers with the updated media of the story. */
    const val reactionUrl = "https://stories.example/api/v1/reactions/{token}"
}
