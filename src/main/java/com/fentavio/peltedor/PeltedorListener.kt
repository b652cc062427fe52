package com.fentavio.peltedor

/**
 * Callbacks of a [PeltedorView]. Every method has an empty default, so a listener overrides only
 * what it needs.
 */
interface PeltedorListener {
    /** A story's link (button, swipe, product tag ...) was opened. */
    fun peltedorActionClicked(peltedorView: PeltedorView, story: Story) {}

    /** The user reacted to an interactive layer of a story. */
    fun peltedorUserInteracted(
        peltedorView: PeltedorView,
        storyGroup: StoryGroup,
        story: Story,
        storyComponent: StoryComponent
    ) {}

    /** The story dialog became visible. */
    fun peltedorStoryShown(peltedorView: PeltedorView) {}

    /** The story dialog was closed. */
    fun peltedorStoryDismissed(peltedorView: PeltedorView) {}

    /** The story list could not be loaded. */
    fun peltedorLoadFailed(peltedorView: PeltedorView, errorMessage: String) {}

    /** An analytics event happened in the stories. */
    fun peltedorEvent(
        peltedorView: PeltedorView,
        event: com.fentavio.peltedor.analytics.PeltedorEvent,
        storyGroup: StoryGroup?,
        story: Story?,
        storyComponent: StoryComponent?
    ) {}
}
