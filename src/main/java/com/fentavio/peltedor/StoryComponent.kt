package com.fentavio.peltedor

/**
 * Public view of the layer a user interacted with: its id and its type as named in the data
 * ("button", "emoji", "product_tag" ...), plus the emoji or option the user chose, if any.
 */
data class StoryComponent(
    val id: String,
    val type: String,
    val reaction: String? = null
)
