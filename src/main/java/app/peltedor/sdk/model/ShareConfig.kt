package app.peltedor.sdk.model

/**
 * What the share button of a story shares.
 */
class ShareConfig private constructor() {
    /**
     * Link shared for a story; every {story_id} is replaced with the story's id. The host is a
     * placeholder of this build.
     */
    var shareUrl: String = "https://stories.example/share/{story_id}"

    companion object {
        /**
         * Created on first access. Kotlin's default lazy is synchronized, so every thread gets the
         * same instance.
         */
        @JvmStatic
        val instance: ShareConfig by lazy { ShareConfig() }
    }
}
