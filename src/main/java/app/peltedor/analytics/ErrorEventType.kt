package app.peltedor.analytics

import com.fentavio.peltedor.analytics.PeltedorEvent

/**
 * Events the stories part tracks, loading errors and user actions alike. eventName is the name
 * sent to the events endpoint; publicEvent, when set, is also reported to the app's listener.
 */
internal enum class ErrorEventType(val eventName: String, val publicEvent: PeltedorEvent?) {
    /**
     * API and CDN failures reach the app as the same public event; only eventName tells them apart
     * on the endpoint.
     */
    ApiLoadFailed("api_load_failed", PeltedorEvent.StoryListLoadFailed),
    CDNLoadFailed("cdn_load_failed", PeltedorEvent.StoryListLoadFailed),
    /**
     * Parse failures go to the endpoint only.
     */
    ParseFailed("parse_failed", null),
    Selected("group_selected", PeltedorEvent.StoryGroupOpened),
    /**
     * Closed and Dismissed both reach the app as StoryGroupClosed.
     */
    Closed("group_closed", PeltedorEvent.StoryGroupClosed),
    Dismissed("group_dismissed", PeltedorEvent.StoryGroupClosed),
    /**
     * eventName is the value the server receives, so renaming it changes the reported data.
     */
    Complete("story_completed", PeltedorEvent.StoryCompleted),
    GroupComplete("group_completed", PeltedorEvent.StoryGroupCompleted),
    LoadFailed("story_load_failed", PeltedorEvent.StoryLoadFailed),
    ProductTagClicked("product_tag_clicked", PeltedorEvent.StoryProductTagClicked),
    IVodSeeked("ivod_seeked", PeltedorEvent.StoryVodSeeked),
    LayerReacted("layer_reacted", PeltedorEvent.StoryLayerReacted)
}
