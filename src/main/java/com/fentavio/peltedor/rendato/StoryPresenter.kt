package com.fentavio.peltedor.rendato

/**
 * The pager's name for a story group page when it presents the stories (touch, seek and swipe
 * callbacks); the page class is [RendaTo].
 */
internal typealias StoryPresenter = RendaTo
