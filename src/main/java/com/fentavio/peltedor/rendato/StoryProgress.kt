package com.fentavio.peltedor.rendato

/**
 * Time of the story playing on a page, as reported by its video: position and duration in
 * milliseconds.
 */
internal class StoryProgress {
    var currentTime = 0L
        private set
    var duration = 0L
        private set

    fun update(currentTime: Long, duration: Long) {
        this.currentTime = currentTime
        this.duration = duration
    }

    /**
     * Both values are back to 0, as before any video reported.
     */
    fun reset() {
        update(0L, 0L)
    }
}
