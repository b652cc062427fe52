package com.fentavio.peltedor.rendato

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.peltedor.analytics.AnalyticsTracker
import app.peltedor.common.isLtr
import app.peltedor.style.PeltedorStyling
import com.fentavio.peltedor.Story
import com.fentavio.peltedor.StoryComponent
import com.fentavio.peltedor.StoryGroup
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.rendato.storylylayer.LayerActionHandler
import kotlin.jvm.internal.Ref
import rendato.handler.BackgroundAlphaLambda
import rendato.handler.BackgroundToggleLambda
import rendato.handler.ClosedCallback
import rendato.handler.DismissLambda
import rendato.handler.FlagSetFalseLambda
import rendato.handler.FlagSetTrueLambda
import rendato.handler.GroupAnimationListener
import rendato.handler.GroupHolder
import rendato.handler.RecyclerHolder
import rendato.handler.ScrollAnimatorListener
import rendato.handler.SelectedPageRunnable

/**
 * The story player: a horizontal pager with one page (RendaTo) per story group. A finished group
 * scrolls on to the next; after the last one, or on a swipe down, the player is dismissed.
 */
@SuppressLint("ViewConstructor")
internal class PeltedorView(
    context: Context,
    private val peltedorTheme: PeltedorStyling,
    val peltedorTracker: AnalyticsTracker,
    private val filter: StoryFilter,
    private val actionHandler: LayerActionHandler,
    private val adViews: Map<Int, View>
) : RecyclerView(context) {

    /** Gives the page callbacks this pager. */
    class Holder(val outer: PeltedorView)

    /** Gives the close and group animation callbacks this pager. */
    class Callbacks(val peltedorView: PeltedorView)

    /**
     * Created once and handed to the page and animation callbacks, which reach the pager through
     * them.
     */
    private val holder = Holder(this)
    private val callbacks = Callbacks(this)

    /** The view behind the pager whose colour fades while a page is dragged down. */
    var backgroundLayout: View = this

    var peltedorGroupItems: MutableList<PeltedorGroupItem> = mutableListOf()
    var selectedPeltedorGroupIndex = 0

    /** Locked while the user interacts with a layer, so the pager does not scroll. */
    var isLocked = false
    /** A group change animation runs (RecyclerView.isAnimating is about item animations). */
    var isGroupAnimating = false

    val linearLayoutManager = object : LinearLayoutManager(context, HORIZONTAL, false) {
        // A locked pager cannot be scrolled sideways, so dragging over a layer does not change
        // group.
        override fun canScrollHorizontally(): Boolean = !isLocked && super.canScrollHorizontally()
    }

    var onClosed: () -> Unit = {}
    var onDismissed: () -> Unit = {}
    var onGroupUpdated: (PeltedorGroupItem) -> Unit = {}
    var onStoryLayerInteraction: (StoryGroup, Story, StoryComponent) -> Unit = { _, _, _ -> }

    private val scroller = GroupScroller(this)

    init {
        layoutManager = linearLayoutManager
        // Snaps to whole pages, one group per page.
        PagerSnapHelper().attachToRecyclerView(this)
        adapter = GroupPagerAdapter()
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Selection changes only when scrolling settles. During a group animation the
                // listener leaves selection to the animation's end.
                if (newState != SCROLL_STATE_IDLE || isGroupAnimating) return
                // Only a fully visible page counts; NO_POSITION means no page is fully visible.
                val index = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
                if (index != NO_POSITION && index != selectedPeltedorGroupIndex) {
                    // The old page is paused before the new one starts, so two groups never play
                    // at once.
                    presenterAt(selectedPeltedorGroupIndex)?.pause()
                    selectedPeltedorGroupIndex = index
                    presenterAt(index)?.onSelected()
                }
            }
        })
    }

    /**
     * Shows groups; the pager is (re)attached, since a dismissal detaches it.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(groups: List<PeltedorGroupItem>) {
        peltedorGroupItems = groups.toMutableList()
        // The filter gets the same list instance as the pager.
        filter.items = peltedorGroupItems
        // Setting the layout manager again reattaches the pager after a dismissal.
        layoutManager = linearLayoutManager
        // The whole data set is refreshed, with no diff.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Opens the group at index and plays it once its page is laid out.
     */
    fun selectGroup(index: Int) {
        selectedPeltedorGroupIndex = index
        // This jumps without animation. The page is not laid out yet, so selecting it is posted
        // until after layout.
        scrollToPosition(index)
        post(SelectedPageRunnable(holder))
    }

    /**
     * Null when the page at index is not currently bound; callers use ?. for that reason.
     */
    fun presenterAt(index: Int): RendaTo? = findViewHolderForAdapterPosition(index)?.itemView as? RendaTo

    /**
     * Scrolls to the next group, or dismisses the player after the last.
     */
    fun moveToNextGroup() {
        val next = selectedPeltedorGroupIndex + 1
        // After the last group the player is dismissed, as on a swipe down.
        if (next < peltedorGroupItems.size) scroller.scrollTo(next) else DismissLambda(holder)()
    }

    fun moveToPreviousGroup() {
        val previous = selectedPeltedorGroupIndex - 1
        // At the first group this does nothing.
        if (previous >= 0) scroller.scrollTo(previous)
    }

    /**
     * Scrolls the pager by one page width in an animation; the page is selected when it ends.
     */
    class GroupScroller(val recyclerView: PeltedorView) {
        fun scrollTo(index: Int) {
            val view = recyclerView
            // Nothing happens if the current index is outside the list.
            val group = view.peltedorGroupItems.getOrNull(view.selectedPeltedorGroupIndex) ?: return
            view.presenterAt(view.selectedPeltedorGroupIndex)?.pause()
            // The sign combines the step and the text direction. Going forward is +1 in LTR and -1
            // in RTL, so with width 1080 the animation runs from 0 to 1080 or from 0 to -1080.
            val direction = (if (index > view.selectedPeltedorGroupIndex) 1 else -1) * (if (isLtr()) 1 else -1)
            // Set before start, so the scroll listener ignores idle states while the animation
            // runs.
            view.isGroupAnimating = true
            ValueAnimator.ofInt(0, direction * view.width).apply {
                duration = 300L
                addUpdateListener(ScrollAnimatorListener(Ref.IntRef(), RecyclerHolder(this@GroupScroller), group))
                addListener(GroupAnimationListener(GroupHolder(view.callbacks), group))
                start()
            }
        }
    }

    private inner class GroupPagerAdapter : Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // One page per view holder, with its callbacks wired once at creation. bind then gives
            // it a group per position.
            val page = RendaTo(context, peltedorTheme, peltedorTracker, filter, actionHandler, adViews).apply {
                layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                onClosed = ClosedCallback(callbacks)
                onCompleted = { moveToNextGroup() }
                onPreviousGroup = { moveToPreviousGroup() }
                onPullDown = BackgroundToggleLambda(holder)
                onSwipeDown = BackgroundAlphaLambda(holder)
                onSwipeDownComplete = DismissLambda(holder)
                // Interaction on a layer sets or clears the flag through the holder.
                onUserInteraction = { active -> if (active) FlagSetTrueLambda(holder)() else FlagSetFalseLambda(holder)() }
                onGroupUpdated = { this@PeltedorView.onGroupUpdated(it) }
                onStoryLayerInteraction = { group, story, component -> this@PeltedorView.onStoryLayerInteraction(group, story, component) }
            }
            return object : ViewHolder(page) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            (holder.itemView as RendaTo).bind(peltedorGroupItems[position])
        }

        /**
         * A recycled page is released before it can be bound to another group.
         */
        override fun onViewRecycled(holder: ViewHolder) {
            (holder.itemView as RendaTo).release()
        }

        override fun getItemCount(): Int = peltedorGroupItems.size
    }
}
