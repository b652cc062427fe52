package com.fentavio.peltedor

/**
 * Public view of a story group: id, title, full icon url, order, seen state and its stories.
 */
data class StoryGroup(
    val id: Int,
    val title: String,
    val iconUrl: String,
    val index: Int,
    val seen: Boolean,
    val stories: List<Story>
)
