package com.fentavio.peltedor

/**
 * Public media part of a [Story]: its type, the links of its interactive layers and the media url.
 */
data class StoryMedia(
    val type: StoryType,
    val story_interactive_urls: List<String>?,
    val story_interactive_text: String?
)
