package com.fentavio.peltedor.rendato.storylylayer

import com.fentavio.peltedor.data.PeltedorItem

/**
 * Told when the server sent new layers for a story (after a reaction), so they are shown again.
 */
internal interface StoryUpdateListener {
    /**
     * storyId is nullable, so implementations must handle a missing id.
     */
    fun onStoryUpdated(story: PeltedorItem, storyId: String?)
}
