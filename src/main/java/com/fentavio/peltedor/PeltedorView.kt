package com.fentavio.peltedor

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.data.loader.GroupType
import app.data.loader.PeltedorRepository
import app.peltedor.ActionClickHandler
import app.peltedor.AdGroupInserter
import app.peltedor.AdRequestHandler
import app.peltedor.AdapterDataSetter
import app.peltedor.DismissFunction
import app.peltedor.DismissListener
import app.peltedor.GroupHolder
import app.peltedor.GroupItemUpdater
import app.peltedor.InteractionHandler
import app.peltedor.InteractionHolder
import app.peltedor.OrientationHandler
import app.peltedor.OrientationHolder
import app.peltedor.ShowDialogRunnable
import app.peltedor.StoryEventFunction
import app.peltedor.analytics.AnalyticsTracker
import app.peltedor.style.PeltedorStyling
import com.fentavio.peltedor.ad.PeltedorAdViewProvider
import com.fentavio.peltedor.analytics.PeltedorEvent
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.ralvivik.RalviVikRecyclerView
import com.fentavio.peltedor.rendato.StoryFilter
import com.fentavio.peltedor.rendato.storylylayer.LayerActionHandler
import com.fentavio.peltedor.rendato.PeltedorView as PlayerView

/**
 * The story list: shows the story groups of peltedorInit and opens the story player when one is
 * tapped. Set peltedorStyling before peltedorInit; setting peltedorInit loads the stories (cached
 * first, then from the network).
 */
class PeltedorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var peltedorListener: PeltedorListener? = null
    var peltedorAdViewProvider: PeltedorAdViewProvider? = null
    val peltedorStyling = PeltedorStyling()

    var peltedorInit: PeltedorInit? = null
        set(value) {
            field = value
            // Null is stored without loading. Every non-null set reloads, even with the same
            // value.
            value?.let { load(it) }
        }

    /**
     * The user's rows that fill the template groups: a template layer's value is the key of its
     * text, image, link ... in a row. Set it before peltedorInit; setting it later merges again.
     */
    var peltedorUserTemplateData: List<Map<String, Any>> = emptyList()
        set(value) {
            field = value
            // Before the first load there is no repository yet; load copies this value into it
            // once it exists.
            if (::repository.isInitialized) repository.peltedorUserTemplateData = value
        }

    internal lateinit var repository: PeltedorRepository
    private lateinit var tracker: AnalyticsTracker

    internal val filter = StoryFilter(context)
    internal var savedOrientation: Int? = null
    internal var selectedGroupIndex = 0

    /**
     * Created on first access (in load or through adapter), and it adds itself to this view at
     * that moment.
     */
    private val recyclerView by lazy {
        RalviVikRecyclerView(context, peltedorStyling).also {
            it.onPeltedorGroupSelected = { group, index -> onGroupSelected(group, index) }
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    internal val adapter: RalviVikRecyclerView.RecyclerHolder
        get() = recyclerView.recyclerHolder

    private val actionHandler by lazy {
        val onActionClicked = ActionClickHandler(InteractionHolder(this))
        // Reads repository, so this must not be touched before the first load.
        LayerActionHandler(context, repository.peltedorInit) { item, url ->
            val story = item.toStory()
            // The listener gets the story with only the tapped url as its links. A null url gives
            // an empty list.
            onActionClicked(story.copy(story_media = story.story_media.copy(story_interactive_urls = listOfNotNull(url))))
        }
    }

    internal val dialog: PeltedorDialog by lazy {
        // Built lazily from tracker and repository, both of which are set only in load; touching
        // dialog earlier throws.
        val player = PlayerView(context, peltedorStyling, tracker, filter, actionHandler, repository.getAdViewModel().adViews)
        player.onGroupUpdated = GroupItemUpdater(InteractionHolder(this))
        val onInteraction = InteractionHandler(InteractionHolder(this))
        player.onStoryLayerInteraction = { group, story, component -> onInteraction(group, story, component) }
        PeltedorDialog(context, player).also {
            it.setOnDismissListener(DismissListener(InteractionHolder(this)))
            // Ads are requested again every time items are set in the player.
            it.onItemsSet = ::requestAds
        }
    }

    internal val dialogFragment: PeltedorDialogFragment by lazy {
        PeltedorDialogFragment().also {
            // The fragment hosts this same dialog instance, not a new one.
            it.storyDialog = dialog
            it.onDismissed = DismissFunction(this)
        }
    }

    /** Ad groups of the list, with the group each follows. */
    private var adGroups: List<Pair<PeltedorGroupItem, PeltedorGroupItem>> = emptyList()

    /**
     * Loads the stories again (cached copy first).
     */
    fun refresh() {
        peltedorInit?.let { load(it) }
    }

    private fun load(init: PeltedorInit) {
        // Tracker and repository are built once, on the first load. Later loads only swap the
        // init, so the callbacks wired here stay.
        if (!::repository.isInitialized) {
            tracker = AnalyticsTracker(context, init, StoryEventFunction(this))
            recyclerView.tracker = tracker
            repository = PeltedorRepository(
                context, init, tracker,
                onAdRequest = { listener -> listener?.let(AdRequestHandler(GroupHolder(this))) },
                onAdLoad = AdGroupInserter(GroupHolder(this))
            )
            val setAdapterData = AdapterDataSetter(GroupHolder(this))
            repository.onStoriesChanged = { groups -> showGroups(groups, setAdapterData) }
            repository.loader.listener = { index -> adapter.notifyItemChanged(index) }
            repository.peltedorUserTemplateData = peltedorUserTemplateData
        } else {
            tracker.peltedorInit = init
            repository.peltedorInit = init
        }
        // The groups arrive through onStoriesChanged, from the cache first and then the network.
        repository.startPendingLoad(
            PeltedorRepository.NetworkQueueItem(
                onDataLoaded = { },
                onDataLoadFailed = { message -> peltedorListener?.peltedorLoadFailed(this, message ?: "") }
            )
        )
    }

    /**
     * Lists the groups; ad groups are kept out of the list and filled in the player.
     */
    private fun showGroups(groups: List<PeltedorGroupItem>, setAdapterData: (List<PeltedorGroupItem>) -> Unit) {
        // Each ad group is paired with the group just before it. An ad at index 0 has no such
        // group and is dropped. Example: [A, Ad1, B, Ad2] gives pairs (A, Ad1) and (B, Ad2), and
        // the list [A, B].
        adGroups = groups.mapIndexedNotNull { index, group ->
            if (group.type == GroupType.Ad && index > 0) groups[index - 1] to group else null
        }
        val listed = groups.filter { it.type != GroupType.Ad }
        // The loader and the adapter get the same list, so an index from loader.listener is an
        // adapter position.
        repository.loader.items = listed
        setAdapterData(listed)
    }

    private fun requestAds(playerGroups: List<PeltedorGroupItem>) {
        if (peltedorAdViewProvider == null) return
        // Only ads whose preceding group is in the player are requested.
        adGroups.filter { (after, _) -> after in playerGroups }.forEach { (after, ad) ->
            repository.getAdViewModel().requestAd(after, ad)
        }
    }

    private fun onGroupSelected(group: PeltedorGroupItem, index: Int) {
        OrientationHandler(OrientationHolder(this))(group, index)
        // Showing is deferred to a later pass of the message queue. The groups are taken as they
        // are now, with nulls dropped.
        post(ShowDialogRunnable(this, adapter.getGroupItems().filterNotNull()))
    }

    /**
     * Puts back the orientation the activity had before the player locked it.
     */
    internal fun restoreOrientation() {
        savedOrientation?.let { (context as? Activity)?.requestedOrientation = it }
        // Cleared so that a second call does not apply the orientation again.
        savedOrientation = null
    }

    /**
     * The player closed: the seen state is saved and the list re-sorted.
     */
    internal fun onPeltedorDismissed() {
        // The orientation is restored first. The listener is told last, after the seen state is
        // saved and the list re-sorted.
        restoreOrientation()
        dialog.state.presenterAt(dialog.state.selectedPeltedorGroupIndex)?.cleanup()
        repository.saveSeenState()
        repository.reindexStories()
        peltedorListener?.peltedorStoryDismissed(this)
    }

    internal fun onStoryEvent(event: PeltedorEvent, group: StoryGroup?, story: Story?, component: StoryComponent?) {
        peltedorListener?.peltedorEvent(this, event, group, story, component)
    }
}
