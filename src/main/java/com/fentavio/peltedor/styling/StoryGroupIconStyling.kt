package com.fentavio.peltedor.styling

/**
 * Icon of a story group list item; a null size keeps the size of the item layout.
 */
data class StoryGroupIconStyling(
    val size: Int? = null
)
