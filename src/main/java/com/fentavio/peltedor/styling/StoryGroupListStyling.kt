package com.fentavio.peltedor.styling

/**
 * Spacing of the story group list, in pixels: at both ends and between the items.
 */
data class StoryGroupListStyling(
    val edgePadding: Int,
    val paddingBetweenItems: Int
)
