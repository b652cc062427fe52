package com.fentavio.peltedor.styling

/**
 * Title of a story group list item.
 */
data class StoryGroupTextStyling(
    val isVisible: Boolean = true,
    val lines: Int = 2
)
