package com.fentavio.peltedor.analytics

/**
 * Public analytics events reported to [com.fentavio.peltedor.PeltedorListener.peltedorEvent].
 */
enum class PeltedorEvent {
    /**
     * Declaration order fixes the ordinals; append new events at the end.
     */
    StoryGroupOpened,
    StoryGroupClosed,
    StoryGroupCompleted,
    StoryCompleted,
    StoryLoadFailed,
    StoryProductTagClicked,
    StoryVodSeeked,
    StoryLayerReacted,
    StoryListLoadFailed
}
