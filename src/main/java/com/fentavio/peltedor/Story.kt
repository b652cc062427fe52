package com.fentavio.peltedor

/**
 * Public view of one story, handed to [PeltedorListener] callbacks. The parameter names follow the
 * keys of the public story JSON.
 */
data class Story(
    val story_id: Int,
    val title: String,
    val order: Int,
    val seen: Boolean,
    val story_media: StoryMedia
)
