package app.peltedor.layer.events

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import app.peltedor.analytics.ErrorEventType
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.data.AdLayer
import com.fentavio.peltedor.data.ButtonLayer
import com.fentavio.peltedor.data.CountdownLayer
import com.fentavio.peltedor.data.PeltedorEmojiLayer
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorImageLayer
import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.data.PeltedorSwipeActionLayer
import com.fentavio.peltedor.data.PeltedorVodLayer
import com.fentavio.peltedor.data.PollLayer
import com.fentavio.peltedor.data.ProductTagLayer
import com.fentavio.peltedor.data.QuizLayer
import com.fentavio.peltedor.data.RatingLayer
import com.fentavio.peltedor.data.TextLayer
import com.fentavio.peltedor.rendato.storylylayer.ChoiceLayerView
import com.fentavio.peltedor.rendato.storylylayer.ConfettiLayerView
import com.fentavio.peltedor.rendato.storylylayer.EmojiLayerView
import com.fentavio.peltedor.rendato.storylylayer.ImageLayerView
import com.fentavio.peltedor.rendato.storylylayer.IndexedLayerView
import com.fentavio.peltedor.rendato.storylylayer.LayerActionHandler
import com.fentavio.peltedor.rendato.storylylayer.OverlayLayerView
import com.fentavio.peltedor.rendato.storylylayer.PeltedorLayerView
import com.fentavio.peltedor.rendato.storylylayer.ProductTagLayerView
import com.fentavio.peltedor.rendato.storylylayer.ResetLayerView
import com.fentavio.peltedor.rendato.storylylayer.ShapeLayerView
import com.fentavio.peltedor.rendato.storylylayer.SliderLayerView
import com.fentavio.peltedor.rendato.storylylayer.StandardLayerView
import com.fentavio.peltedor.rendato.storylylayer.StoryUpdateListener
import com.fentavio.peltedor.rendato.storylylayer.StoryVideoLayer
import com.fentavio.peltedor.rendato.storylylayer.SwipeActionLayer
import kotlinx.serialization.json.JsonObject
import rendato.handler.ItemPartType
import rendato.handler.PartsController

/**
 * Puts the layers of a story into container, one view per layer, and runs them: loading (onLoaded
 * once all are ready), showing each between its start and end time while playing, reactions,
 * links and layout.
 */
internal class LayerPresenter(
    val container: FrameLayout,
    val actionHandler: LayerActionHandler,
    private val adViews: Map<Int, View>
) : StoryUpdateListener {

    /**
     * Set by showLayers; while it is null, onStoryUpdated does nothing.
     */
    var peltedorGroupItem: PeltedorGroupItem? = null

    /**
     * Only showLayers changes it, and onStoryUpdated compares by identity against it.
     */
    var peltedorItem: PeltedorItem? = null
        private set

    /** An interaction of the user with a layer is going on. */
    var isActionStarted = false
    /**
     * onActionEnd runs after isActionStarted has already been cleared.
     */
    var onActionStart: () -> Unit = {}
    var onActionEnd: () -> Unit = {}

    var isPlaying = false
    val playbackTimer = PlaybackTimer()

    val partsController = PartsController()

    /** Callbacks of the story page. */
    var onLoaded: () -> Unit = {}
    var onLoadFailed: () -> Unit = {}
    var onPartsChanged: (List<ItemPartType>) -> Unit = {}
    var onUserReaction: (ErrorEventType, PeltedorLayerItem?, StoryComponent?, JsonObject?) -> Unit = { _, _, _, _ -> }
    var onActionClick: (PeltedorLayerItem) -> Unit = {}
    var onVideoLayer: (StoryVideoLayer) -> Unit = {}

    /**
     * layerViews keeps layer order. refreshActions run again whenever the container changes size.
     */
    private val layerViews = mutableListOf<PeltedorLayerView>()
    private val refreshActions = mutableListOf<() -> Unit>()
    /**
     * Counted down by each view's onLayerLoad; onLoaded runs when it reaches exactly 0.
     */
    private var pendingLoads = 0
    /**
     * Created on the first right quiz answer and dropped by reset.
     */
    private var confettiLayer: ConfettiLayerView? = null

    init {
        // Only a change of width or height counts; moving the container without resizing it runs
        // nothing. The actions are posted so they run after the layout pass.
        container.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                container.post { refreshActions.forEach { it() } }
            }
        }
    }

    /**
     * Shows the layers of item; onLoaded runs when all of them are ready (at once for a story
     * without layers).
     */
    fun showLayers(group: PeltedorGroupItem, item: PeltedorItem) {
        // Clears the views of the previous story and rewinds the clock before the new layers are
        // added.
        reset()
        peltedorGroupItem = group
        peltedorItem = item
        // Null layers are dropped. Layers of a type createView doesn't know get no view but still
        // count toward parts().
        val layers = item.media.layers.orEmpty().filterNotNull()
        val views = layers.mapNotNull { layerItem -> createView(group, item, layerItem)?.let { layerItem to it } }
        // Set before any load starts, so a layer that loads at once can't reach 0 early.
        pendingLoads = views.size
        views.forEachIndexed { index, (layerItem, view) ->
            view.peltedorLayerItem = layerItem
            wire(view, layerItem)
            container.addView(view, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT))
            layerViews.add(view)
            // The depth is passed times 10; changeLayerIndex divides it back, so index 2 gives z
            // 2.0.
            when (view) {
                is ImageLayerView -> LayerIndexLambda(view, this, layerItem)(index * 10)
                is StoryVideoLayer -> LayerVideoIndexLambda(view, this, layerItem)(index * 10)
                is ProductTagLayerView -> ProductTagLayerLambda(view, this, layerItem)()
                else -> changeLayerIndex(view, index * 10, false)
            }
            // A layer with a positive startTime starts hidden and is shown by the clock. A null or
            // 0 startTime means visible at once.
            if (layerItem.startTime != null && layerItem.startTime > 0) view.visibility = View.INVISIBLE
        }
        // Posted so the first layout has sized the views before the actions run.
        container.post { refreshActions.forEach { it() } }
        onPartsChanged(parts(layers))
        // No view means no onLayerLoad, so onLoaded is called directly. The loop runs over a copy,
        // so a load callback that changes layerViews can't disturb it.
        if (views.isEmpty()) onLoaded() else layerViews.toList().forEach { it.load() }
    }

    /**
     * Starts the layer clock and the media of the layers.
     */
    fun play() {
        isPlaying = true
        // start() drops any pending tick first, so a repeated play doesn't run two clocks.
        playbackTimer.start()
        layerViews.forEach { it.resume() }
    }

    /**
     * Keeps elapsed, so play continues from the same point.
     */
    fun pause() {
        isPlaying = false
        playbackTimer.stop()
        layerViews.forEach { it.pause() }
    }

    /**
     * Removes all layers and stops their clock.
     */
    fun reset() {
        LayerRefreshLambda(this, null)()
        pause()
        // elapsed is zeroed only here, so each new story restarts its layer timing at 0.
        playbackTimer.elapsed = 0L
        layerViews.forEach { it.reset() }
        layerViews.clear()
        refreshActions.clear()
        container.removeAllViews()
        confettiLayer = null
        isActionStarted = false
    }

    fun updateLayer(layer: PeltedorLayerView, isSelected: Boolean = true) {
        layer.isSelected = isSelected
        layer.refresh()
    }

    fun updateLayerIndex(layer: IndexedLayerView, index: Int, animate: Boolean) {
        layer.select(index, animate)
    }

    /**
     * Shows or hides layer; without isShowing the layer's state is flipped.
     */
    fun changeLayerState(layer: PeltedorLayerView, isShowing: Boolean = layer.visibility != View.VISIBLE) {
        // Cancels a pending fade-out, whose end action would otherwise hide a layer that was just
        // shown.
        layer.animate().cancel()
        if (isShowing) {
            // Starting from alpha 0 makes every show a 200 ms fade-in. On hide, visibility turns
            // INVISIBLE only when the fade ends.
            layer.alpha = 0f
            layer.visibility = View.VISIBLE
            layer.animate().alpha(1f).setDuration(200L)
        } else {
            layer.animate().alpha(0f).setDuration(200L).withEndAction { layer.visibility = View.INVISIBLE }
        }
    }

    /**
     * Puts layer at depth indexBy10 / 10 among the layers, so later layers draw on top.
     */
    fun changeLayerIndex(layer: PeltedorLayerView, indexBy10: Int?, animate: Boolean) {
        // A null index gives z 0; 25 gives z 2.5.
        val z = (indexBy10 ?: 0) / 10f
        if (animate) layer.animate().z(z).setDuration(200L) else layer.z = z
    }

    override fun onStoryUpdated(story: PeltedorItem, storyId: String?) {
        val group = peltedorGroupItem ?: return
        // Only the story on screen is rebuilt, matched by identity. The playing state is carried
        // over because showLayers pauses.
        if (story === peltedorItem) {
            val wasPlaying = isPlaying
            showLayers(group, story)
            if (wasPlaying) play()
        }
    }

    /**
     * Returns null for a layer type not listed, and that layer then gets no view.
     */
    private fun createView(group: PeltedorGroupItem, item: PeltedorItem, layerItem: PeltedorLayerItem): PeltedorLayerView? {
        val context = container.context
        return when (val layer = layerItem.peltedorLayer) {
            is TextLayer, is ButtonLayer -> StandardLayerView(context).also { refreshActions.add(ViewUpdateAction(it, this, layerItem)) }
            is PeltedorImageLayer -> when (layer.imageSource) {
                // Color and gradient images are drawn as shapes; other sources load from the
                // group's mediaHost.
                PeltedorImageLayer.ImageSourceType.Color,
                PeltedorImageLayer.ImageSourceType.Gradient -> ShapeLayerView(context).also { refreshActions.add(ShapeUpdateAction(it, this, layerItem)) }
                else -> ImageLayerView(context, group.mediaHost).also { view -> refreshActions.add { updateLayer(view) } }
            }
            is AdLayer -> OverlayLayerView(context).also {
                // Looked up by group id; null when the map holds no view for this group.
                it.adView = adViews[group.groupId]
                refreshActions.add(OverlayUpdateAction(it, this, layerItem))
            }
            is PeltedorSwipeActionLayer -> SwipeActionLayer(context).also { refreshActions.add(LayerUpdateAction(it, this, layerItem)) }
            is PeltedorEmojiLayer -> EmojiLayerView(context).also { view -> refreshActions.add { updateLayer(view, view.isSelected) } }
            is PollLayer -> ChoiceLayerView(context).also { view -> refreshActions.add { updateLayer(view, view.isSelected) } }
            is QuizLayer -> IndexedLayerView(context).also { view ->
                view.onIndexSelected = LayerIndexAction(view, this, layerItem)
                // The confetti view is only created on the first right answer.
                view.onRightAnswer = { confetti().burst(it) }
                // A relayout keeps the pick.
                refreshActions.add { updateLayer(view, view.selectedIndex != null) }
            }
            is CountdownLayer -> ResetLayerView(context).also { view ->
                view.onTick = LayerResetAction(view, this, layerItem)
                // The countdown's tick action also runs on every size change.
                refreshActions.add(view.onTick)
            }
            is RatingLayer -> SliderLayerView(context).also { view -> refreshActions.add { updateLayer(view, view.isSelected) } }
            is ProductTagLayer -> ProductTagLayerView(context).also { view -> refreshActions.add { updateLayer(view) } }
            is PeltedorVodLayer -> StoryVideoLayer(context, item, group).also {
                it.peltedorLayer = layer
                // The page is told about a video layer as soon as it is created, before it loads.
                onVideoLayer(it)
            }
            else -> null
        }
    }

    private fun wire(view: PeltedorLayerView, layerItem: PeltedorLayerItem) {
        // A failed load does not count down, so onLoaded never follows a failure.
        view.onLayerLoad = {
            pendingLoads--
            if (pendingLoads == 0) onLoaded()
        }
        view.onLayerLoadFail = { onLoadFailed() }
        view.onActionClick = onActionClick
        // The page hears of the reaction first. It is sent to actionHandler only while a story is
        // shown and the layer item is known.
        view.onUserReaction = { event, item, component, payload ->
            onUserReaction(event, item, component, payload)
            val story = peltedorItem
            if (story != null && item != null) {
                actionHandler.sendReaction(story, item, component?.reaction, this)
            }
        }
        view.onUserInteractionStarted = StoryStartLambda(this, layerItem)
        view.onUserInteractionEnded = {
            isActionStarted = false
            onActionEnd()
        }
    }

    /**
     * Added once, filling the container, with the highest z so it draws above every layer.
     */
    private fun confetti(): ConfettiLayerView = confettiLayer ?: ConfettiLayerView(container.context).also {
        container.addView(it, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        it.z = Float.MAX_VALUE
        confettiLayer = it
    }

    private fun parts(layers: List<PeltedorLayerItem>): List<ItemPartType> {
        // Header is always present. A story with a video and a text layer gives Header, Center,
        // Layers.
        val parts = mutableListOf(ItemPartType.Header)
        if (layers.any { it.peltedorLayer is PeltedorVodLayer }) parts.add(ItemPartType.Center)
        if (layers.any { it.peltedorLayer is PeltedorSwipeActionLayer }) parts.add(ItemPartType.Footer)
        if (layers.isNotEmpty()) parts.add(ItemPartType.Layers)
        return parts
    }

    /**
     * The layer clock: while playing, shows each layer from its start time and hides it after its
     * end time (milliseconds into the story).
     */
    inner class PlaybackTimer {
        /**
         * Milliseconds of play, advanced by TICK_MS per tick rather than read from a clock, so a
         * late tick still adds 100.
         */
        var elapsed = 0L
        private val handler = Handler(Looper.getMainLooper())
        private val tick = object : Runnable {
            override fun run() {
                elapsed += TICK_MS
                container.children.filterIsInstance<PeltedorLayerView>().forEach { view ->
                    if (view === confettiLayer) return@forEach
                    val item = view.peltedorLayerItem
                    // Visible over [startTime, endTime). With start 1000 and end 3000, the layer
                    // appears on the 1000 tick and hides on the 3000 tick.
                    val shown = (item.startTime ?: 0L) <= elapsed && (item.endTime == null || elapsed < item.endTime)
                    if (shown && view.visibility != View.VISIBLE) StoryLayerShowLambda(view, this@LayerPresenter, item)()
                    if (!shown && view.visibility == View.VISIBLE) StoryLayerHideLambda(view, this@LayerPresenter, item)()
                }
                // Reschedules itself until stop removes it.
                handler.postDelayed(this, TICK_MS)
            }
        }

        fun start() {
            // Removes a pending tick first, so only one tick is ever queued.
            handler.removeCallbacks(tick)
            handler.postDelayed(tick, TICK_MS)
        }

        fun stop() {
            handler.removeCallbacks(tick)
        }
    }

    private companion object {
        /**
         * Layer timing resolves to 100 ms: a start time of 1050 is first met at 1100.
         */
        const val TICK_MS = 100L
    }
}
