package com.fentavio.peltedor.rendato

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.data.loader.GroupType
import app.peltedor.analytics.AnalyticsTracker
import app.peltedor.layer.events.LayerPresenter
import app.peltedor.style.PeltedorStyling
import app.playback.ui.VodCenterViewController
import app.ui.binding.StoryGroupItemBinding
import com.fentavio.peltedor.Story
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.StoryGroup
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.data.PeltedorLayerItem
import com.fentavio.peltedor.data.PeltedorSwipeActionLayer
import com.fentavio.peltedor.external.PeltedorLoadingView
import com.fentavio.peltedor.rendato.storylyheader.PeltedorHeaderView
import com.fentavio.peltedor.rendato.storylylayer.LayerActionHandler
import com.fentavio.peltedor.rendato.storylylayer.StoryVideoLayer
import rendato.handler.BufferingLoadedHandler
import rendato.handler.CheckTimeRunnable
import rendato.handler.CloseEventLambda
import rendato.handler.CompleteEventLambda
import rendato.handler.EventHolder
import rendato.handler.ItemPartType
import rendato.handler.LayerItemLambda
import rendato.handler.LoadFailedHandler
import rendato.handler.LoadingShowLambda
import rendato.handler.OnItemCompletedRef
import rendato.handler.OnItemTimeUpdatedRef
import rendato.handler.OnNextClickRef
import rendato.handler.OnPreviousClickRef
import rendato.handler.OnSeekBackwardRef
import rendato.handler.OnSeekEndedRef
import rendato.handler.OnSwipeDownCancelRef
import rendato.handler.OnSwipeDownMoveRef
import rendato.handler.OnSwipeUpRef
import rendato.handler.PartsCallback
import rendato.handler.PartsListener
import rendato.handler.PauseAction
import rendato.handler.PauseRef
import rendato.handler.PresenterHolder
import rendato.handler.ReportTimeRunnable
import rendato.handler.ResumeAction
import rendato.handler.ResumeRef
import rendato.handler.SeekForwardAction
import rendato.handler.StoryGestureController
import rendato.handler.StoryInteractionLambda
import rendato.handler.SyncTimeRunnable
import rendato.handler.TimeChecker
import rendato.handler.TimeReporter
import rendato.handler.TimeSyncer
import rendato.handler.TimeUpdateLambda
import rendato.handler.TouchHandler

/**
 * One story group page of the player: header, layers (media and interactive), loading indicator
 * and gestures. Plays the group's stories one after the other and reports through its callbacks
 * when the group is done, closed or dragged away.
 */
internal class RendaTo(
    context: Context,
    private val peltedorTheme: PeltedorStyling,
    val peltedorTracker: AnalyticsTracker,
    val filter: StoryFilter,
    actionHandler: LayerActionHandler,
    adViews: Map<Int, View>
) : FrameLayout(context), PartsListener {

    enum class LoadingState { Idle, Buffering, Loaded, Failed }

    private val binding = StoryGroupItemBinding.inflate(LayoutInflater.from(context))

    val loadingView: PeltedorLoadingView = object : PeltedorLoadingView {
        // A theme's own loading view replaces the contents of loadingLayout, but show and hide
        // still toggle the wrapper, so the custom view is shown and hidden inside it.
        private val custom = peltedorTheme.loadingView?.also {
            binding.loadingLayout.removeAllViews()
            binding.loadingLayout.addView(it.view)
        }
        override val view: View = binding.loadingWrapper

        override fun show() {
            view.visibility = View.VISIBLE
            custom?.show()
        }

        override fun hide() {
            custom?.hide()
            view.visibility = View.GONE
        }
    }

    var loadingState = LoadingState.Idle
    /**
     * Set when the page should play but the story is not Loaded yet; whatever ends loading reads
     * it to decide whether to start.
     */
    var shouldResumeAfterLoad = false

    val layerPresenter = LayerPresenter(binding.layerView, actionHandler, adViews)
    val storyProgress = StoryProgress()
    private val headerView = PeltedorHeaderView(binding.headerHolder, peltedorTheme)
    private val vodCenterView = VodCenterViewController(binding.centerHolder, peltedorTracker)
    private val gestureController = StoryGestureController()
    private val touchHandler = TouchHandler(this)
    private val eventHolder = EventHolder(this)
    private val presenterHolder = PresenterHolder(this)
    private val timeHandler = Handler(Looper.getMainLooper())
    private var videoLayer: StoryVideoLayer? = null
    private var storyIndex = 0
    private var isPlaying = false
    private var isStarted = false
    private var controlsShown = true
    /**
     * elapsedRealtime of the last session-time count; updateTime adds the time since then.
     */
    private var lastTimeUpdate = 0L

    // region Callbacks of the pager
    var onClosed: () -> Unit = {}
    var onDismissed: () -> Unit = {}
    var onCompleted: () -> Unit = {}
    var onPreviousGroup: () -> Unit = {}
    var onPullDown: (Boolean) -> Unit = {}
    var onSwipeDown: (Float) -> Unit = {}
    var onSwipeDownComplete: () -> Unit = {}
    var onUserInteraction: (Boolean) -> Unit = {}
    var onGroupUpdated: (PeltedorGroupItem) -> Unit = {}
    var onStoryLayerInteraction: (StoryGroup, Story, StoryComponent) -> Unit = { _, _, _ -> }
    // endregion

    var peltedorGroupItem: PeltedorGroupItem? = null
        private set

    var currentPeltedorItem: PeltedorItem? = null
        private set

    /** The story on screen; the event callbacks use this name. */
    val peltedorItem: PeltedorItem?
        get() = currentPeltedorItem

    init {
        addView(binding.root, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))

        headerView.onClosed = CloseEventLambda(eventHolder)
        headerView.onTimeCompleted = CompleteEventLambda(eventHolder)
        headerView.onTimeUpdated = OnItemTimeUpdatedRef(this)

        layerPresenter.onLoaded = { BufferingLoadedHandler(this)(null) }
        layerPresenter.onLoadFailed = LoadFailedHandler(this)
        layerPresenter.onPartsChanged = PartsCallback(presenterHolder)
        layerPresenter.partsController.listener = this
        layerPresenter.onUserReaction = StoryInteractionLambda(presenterHolder)
        layerPresenter.onActionClick = LayerItemLambda(presenterHolder)
        // Pause first, then report the interaction; on end the order is reversed, so the story is
        // paused for the whole time the pager is told of it.
        layerPresenter.onActionStart = {
            PauseAction(this)()
            onUserInteraction(true)
        }
        layerPresenter.onActionEnd = {
            onUserInteraction(false)
            ResumeAction(this)()
        }
        layerPresenter.onVideoLayer = ::setUpVideoLayer

        gestureController.setStoryQueue(touchHandler)
        gestureController.setOnNextClick(OnNextClickRef(this))
        gestureController.setOnPreviousClick(OnPreviousClickRef(this))
        gestureController.setOnSeekBackward(OnSeekBackwardRef(this))
        gestureController.setOnSeekForward(SeekForwardAction(this))
        gestureController.setOnToggleControls(::toggleControls)
        gestureController.setOnPause(PauseRef(this))
        gestureController.setOnResume(ResumeRef(this))
        gestureController.setOnUserTouchEnded(OnSeekEndedRef(this))
        gestureController.setOnSwipeDownMove(OnSwipeDownMoveRef(this))
        gestureController.setOnSwipeDownCancel(OnSwipeDownCancelRef(this))
        gestureController.setOnSwipeDownComplete { onSwipeDownComplete() }
        gestureController.setOnSwipeHorizontal {}
        gestureController.setOnSwipeUp(OnSwipeUpRef(this))
        binding.root.setOnTouchListener(touchHandler)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Kept in step with the page so gestures are measured against its current size.
        gestureController.viewSize = Pair(w, h)
    }

    /**
     * Shows group on this page, at its first unseen story; it plays once the page is selected.
     */
    fun bind(group: PeltedorGroupItem) {
        // Clears timers, video and layers of whatever was shown before and sets the state back to
        // Idle.
        release()
        peltedorGroupItem = group
        headerView.peltedorGroupItem = group
        vodCenterView.peltedorGroupItem = group
        gestureController.peltedorGroupItem = group
        showStory(group.getUnseenStoryCount())
    }

    /**
     * The page became the one on screen: its story plays once loaded.
     */
    fun onSelected() {
        if (peltedorGroupItem == null) return
        // Not loaded yet: the flag makes it play once loading ends.
        if (loadingState == LoadingState.Loaded) playStory() else shouldResumeAfterLoad = true
    }

    /**
     * Starts the current story from its beginning (timer, layers, video), or resumes it when it
     * had started before (after buffering).
     */
    fun playStory() {
        val item = currentPeltedorItem ?: return
        if (loadingState != LoadingState.Loaded) {
            shouldResumeAfterLoad = true
            return
        }
        shouldResumeAfterLoad = false
        // A story that started before keeps its header timer; only a first start sets the timer to
        // item.duration.
        if (isStarted) {
            resume()
            return
        }
        isStarted = true
        isPlaying = true
        headerView.start(item.duration)
        layerPresenter.play()
        // Starts the video's own timer loop on the layer's handler.
        videoLayer?.let { it.timerHandler.post(it.timerRunnable) }
        lastTimeUpdate = SystemClock.elapsedRealtime()
        // Only one sync loop may run; this also drops a pending skip after a failed load.
        timeHandler.removeCallbacksAndMessages(null)
        timeHandler.postDelayed(SyncTimeRunnable(TimeSyncer(this)), TIME_SYNC_MS)
    }

    fun pause() {
        if (!isPlaying) return
        // Runs while isPlaying is still true, before the sync loop is cancelled.
        CheckTimeRunnable(TimeChecker(this)).run()
        isPlaying = false
        // Also cancels a pending skip after a failed load.
        timeHandler.removeCallbacksAndMessages(null)
        headerView.pause()
        layerPresenter.pause()
    }

    fun resume() {
        if (isPlaying) return
        // Checked before isStarted, so a story that is still loading is never started or resumed
        // early.
        if (loadingState != LoadingState.Loaded) {
            shouldResumeAfterLoad = true
            return
        }
        if (!isStarted) {
            playStory()
            return
        }
        isPlaying = true
        headerView.resume()
        layerPresenter.play()
        lastTimeUpdate = SystemClock.elapsedRealtime()
        timeHandler.postDelayed(SyncTimeRunnable(TimeSyncer(this)), TIME_SYNC_MS)
    }

    /**
     * Adds the time since the last update to the session time of the story playing (a video
     * counts its own) and of others; while playing, comes back every TIME_SYNC_MS.
     */
    fun updateTime(others: List<PeltedorItem>) {
        val now = SystemClock.elapsedRealtime()
        // For example, last update at 10000 and now 11020: 1020 ms are added. Zero or less adds
        // nothing.
        val elapsed = now - lastTimeUpdate
        lastTimeUpdate = now
        if (elapsed > 0) {
            (listOfNotNull(currentPeltedorItem?.takeIf { videoLayer == null }) + others)
                .forEach { it.sessionTime += elapsed }
        }
        // The loop ends by itself once playing stops; pause and release also remove it.
        if (isPlaying) {
            timeHandler.postDelayed(SyncTimeRunnable(TimeSyncer(this)), TIME_SYNC_MS)
        }
    }

    fun onNextClick(isRightToLeft: Boolean) {
        moveToNext()
    }

    fun onPreviousClick() {
        // From the first story, a previous tap goes to the previous group.
        if (storyIndex > 0) showStory(storyIndex - 1, play = true) else onPreviousGroup()
    }

    fun onSeekForward() {
        videoLayer?.seekForward()
        vodCenterView.currentState?.showForward()
        vodCenterView.flashIndicator()
    }

    fun onSeekBackward() {
        videoLayer?.seekBackward()
        vodCenterView.currentState?.showBackward()
        vodCenterView.flashIndicator()
    }

    /**
     * The touch that paused the story (long press, seek) has ended.
     */
    fun onSeekEnded() {
        onUserInteraction(false)
    }

    fun onItemTimeUpdated(time: Long?, duration: Long?) {
        if (time != null) currentPeltedorItem?.currentTime = time
    }

    fun onItemCompleted() {
        CompleteEventLambda(eventHolder)()
    }

    /**
     * A swipe up opens the link of the story's swipe layer, if it has one.
     */
    fun onSwipeUp(initialTouchCoordinates: Pair<Float, Float>) {
        // Only the first swipe layer counts; without one the swipe does nothing.
        val layerItem = currentPeltedorItem?.media?.layers?.firstOrNull { it?.peltedorLayer is PeltedorSwipeActionLayer } ?: return
        openLayer((layerItem.peltedorLayer as PeltedorSwipeActionLayer).actionUrl, layerItem)
    }

    /**
     * Opens url (the link of layerItem) through the action handler; the story pauses meanwhile.
     */
    fun openLayer(url: String?, layerItem: PeltedorLayerItem) {
        val item = currentPeltedorItem ?: return
        pause()
        layerPresenter.actionHandler.handleAction(item, url)
    }

    /**
     * Marks the story seen and shows the next one, or reports the group done after its last.
     */
    fun moveToNext() {
        val group = peltedorGroupItem ?: return
        // Seen state is set and the group recomputed before the pager is told, also after the last
        // story.
        currentPeltedorItem?.hasSeen = true
        group.computeHasSeen()
        onGroupUpdated(group)
        // For example, 3 stories at index 2: 3 is not below 3, so the group is reported completed.
        if (storyIndex + 1 < group.stories.size) showStory(storyIndex + 1, play = true) else onCompleted()
    }

    /**
     * The story could not be loaded: after a moment the next one is shown.
     */
    fun onLoadFailed() {
        loadingState = LoadingState.Failed
        loadingView.hide()
        // Any release, pause or new start before then clears timeHandler and so cancels this skip.
        timeHandler.postDelayed({ moveToNext() }, LOAD_FAILED_SKIP_MS)
    }

    fun hidePullDown() {
        translationY = 0f
    }

    /**
     * Keeps the seen state of the group before the page closes.
     */
    fun cleanup() {
        peltedorGroupItem?.let {
            it.computeHasSeen()
            onGroupUpdated(it)
        }
        release()
    }

    /**
     * Stops everything on the page and drops the story's views.
     */
    fun release() {
        // Time is reported only for a story that was playing.
        if (isPlaying) ReportTimeRunnable(TimeReporter(this)).run()
        isPlaying = false
        isStarted = false
        timeHandler.removeCallbacksAndMessages(null)
        headerView.stop()
        videoLayer?.reset()
        videoLayer = null
        layerPresenter.reset()
        storyProgress.reset()
        loadingState = LoadingState.Idle
    }

    override fun onPartsChanged(parts: List<ItemPartType>) {
        // The header also needs controlsShown, so toggling it off survives part changes.
        binding.headerHolder.visibility = if (ItemPartType.Header in parts && controlsShown) View.VISIBLE else View.GONE
        binding.footerHolder.visibility = if (ItemPartType.Footer in parts) View.VISIBLE else View.GONE
        binding.centerHolder.visibility = if (ItemPartType.Center in parts) View.VISIBLE else View.GONE
    }

    /**
     * By default a new story plays on load only if the page was already waiting to play.
     */
    private fun showStory(index: Int, play: Boolean = shouldResumeAfterLoad) {
        val group = peltedorGroupItem ?: return
        val item = group.stories.getOrNull(index) ?: return
        // Read before release, which clears isStarted.
        val wasStarted = isStarted || play
        release()
        storyIndex = index
        group.selectedStoryIndex = index
        group.latestPeltedorItem = item
        currentPeltedorItem = item
        headerView.peltedorCurrentIndex = index
        // The new story plays as soon as it is loaded if the previous one had started or play was
        // asked for.
        shouldResumeAfterLoad = wasStarted
        loadingState = LoadingState.Buffering
        loadingView.show()
        layerPresenter.showLayers(group, item)
    }

    private fun setUpVideoLayer(layer: StoryVideoLayer) {
        videoLayer = layer
        // isPlaying is read before pause clears it, so the story resumes after buffering only if
        // it was playing.
        layer.onBufferStart = {
            val wasPlaying = isPlaying
            pause()
            loadingState = LoadingState.Buffering
            shouldResumeAfterLoad = wasPlaying
            LoadingShowLambda(presenterHolder)()
        }
        layer.onBufferEnd = { BufferingLoadedHandler(this)(null) }
        layer.onCompleted = OnItemCompletedRef(this)
        layer.onTimeUpdated = TimeUpdateLambda(eventHolder)
        // Video time goes straight to the story; updateTime skips the current story while a video
        // layer is set.
        layer.onSessionTimeUpdated = { millis -> currentPeltedorItem?.let { it.sessionTime += millis } }
        layer.onVideoReady = BufferingLoadedHandler(this)
        // A replay starts the header timer from the beginning with the story's duration.
        layer.onReplayClicked = { headerView.start(currentPeltedorItem?.duration) }
        layer.onNextClicked = OnNextClickRef(this)
        // iVOD groups have no progress pager, the seek indicator works on them.
        if (peltedorGroupItem?.type == GroupType.Vod) vodCenterView.peltedorGroupItem = peltedorGroupItem
    }

    private fun toggleControls() {
        // Only the header is toggled; other parts keep their visibility.
        controlsShown = !controlsShown
        if (controlsShown) headerView.show() else headerView.hide()
    }

    private companion object {
        const val TIME_SYNC_MS = 1000L
        const val LOAD_FAILED_SKIP_MS = 1000L
    }
}
