package com.fentavio.peltedor.rendato.storylylayer

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import app.peltedor.analytics.ErrorEventType
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.data.PeltedorLayerItem
import kotlinx.serialization.json.JsonObject

/**
 * Base of the views that show one layer of a story. The callbacks are set by LayerPresenter; the
 * playback methods do nothing unless the layer plays media.
 */
internal open class PeltedorLayerView(context: Context) : FrameLayout(context) {

    /** The layer this view shows. */
    lateinit var peltedorLayerItem: PeltedorLayerItem

    /** Called when the layer's content is ready (or could not be loaded but need not be waited for). */
    var onLayerLoad: () -> Unit = {}

    /** Called when the layer's content failed and the story cannot be shown. */
    var onLayerLoadFail: () -> Unit = {}

    /** Reports a reaction of the user on this layer. */
    var onUserReaction: (ErrorEventType, PeltedorLayerItem?, StoryComponent?, JsonObject?) -> Unit =
        { _, _, _, _ -> }

    /** Opens the layer's link. */
    var onActionClick: (PeltedorLayerItem) -> Unit = {}

    /** The user started and ended an interaction that pauses the story. */
    var onUserInteractionStarted: () -> Unit = {}
    var onUserInteractionEnded: () -> Unit = {}

    /**
     * Opens the link of item, if there is one.
     */
    fun onUserActionClick(item: PeltedorLayerItem?) {
        // A null item does nothing.
        item?.let(onActionClick)
    }

    /**
     * The public view of this layer, with the reaction of the user when there is one.
     */
    fun toStoryComponent(reaction: String? = null): StoryComponent =
        StoryComponent(peltedorLayerItem.layerId, peltedorLayerItem.type, reaction)

    /**
     * Starts loading the layer's content; a layer without remote content is ready at once.
     */
    open fun load() {
        // Subclasses that fetch content override this and must call onLayerLoad or onLayerLoadFail
        // themselves.
        onLayerLoad()
    }

    /**
     * Lays the view out again from its layer data.
     */
    open fun refresh() {}

    /**
     * Playback hooks are no-ops by default; only media layers override them.
     */
    open fun pause() {}

    open fun resume() {}

    open fun reset() {}

    open fun seekToPercent(percent: Int) {}

    open fun seekBackward() {}

    open fun seekForward() {}

    /**
     * Places this view at x, y with size w × h, all percentages of the parent, turned by rotation
     * degrees. Does nothing until the parent has a size.
     */
    protected fun placeInParent(x: Float, y: Float, w: Float, h: Float, rotation: Float) {
        val parent = parent as? View ?: return
        // Before layout the parent is 0 in size, and placing now would give the layer a 0 × 0
        // size. A refresh after the parent is measured places it.
        if (parent.width == 0 || parent.height == 0) return
        // Example: parent 1080 × 1920, x 10, y 20, w 50, h 25 gives 540 × 480 at margins 108, 384.
        layoutParams = LayoutParams(
            (parent.width * w / 100f).toInt(),
            (parent.height * h / 100f).toInt()
        ).apply {
            leftMargin = (parent.width * x / 100f).toInt()
            topMargin = (parent.height * y / 100f).toInt()
        }
        // Rotates around the view's pivot, its centre by default.
        this.rotation = rotation
    }
}
