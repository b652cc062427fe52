package com.fentavio.peltedor.styling

/**
 * Which parts of the story header are shown.
 */
data class StoryHeaderStyling(
    val isTextVisible: Boolean = true,
    val isIconVisible: Boolean = true,
    val isCloseButtonVisible: Boolean = true
)
