package com.fentavio.peltedor.ralvivik

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.peltedor.analytics.AnalyticsTracker
import app.peltedor.style.PeltedorStyling
import com.fentavio.peltedor.data.PeltedorGroupItem
import ralvivik.adapter.GroupClickListener
import ralvivik.adapter.GroupDiffCallback

/**
 * The horizontal list of story groups; a tapped group goes to onPeltedorGroupSelected with its
 * index.
 */
@SuppressLint("ViewConstructor")
internal class RalviVikRecyclerView(
    context: Context,
    private val peltedorTheme: PeltedorStyling
) : RecyclerView(context) {

    /**
     * getPeltedorTracker throws if it is read before tracker is set.
     */
    lateinit var tracker: AnalyticsTracker

    /** The reaction (emoji code) the user last gave in a group, by group id. */
    val interactiveItems: MutableMap<Int, String> = mutableMapOf()

    var onPeltedorGroupSelected: (PeltedorGroupItem, Int) -> Unit = { _, _ -> }

    val recyclerHolder = RecyclerHolder()

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
        adapter = recyclerHolder
        // Items may scroll into the padding instead of being clipped at it.
        clipToPadding = false
        addItemDecoration(object : ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: State) {
                val spacing = peltedorTheme.storyGroupListStyling
                val position = parent.getChildAdapterPosition(view)
                // The first and last items get edgePadding on the outside, and every inner side
                // gets half the gap. With paddingBetweenItems 10, neighbours are 5 + 5 = 10 apart.
                // A single item gets edgePadding on both sides.
                outRect.left = if (position == 0) spacing.edgePadding else spacing.paddingBetweenItems / 2
                outRect.right = if (position == recyclerHolder.itemCount - 1) spacing.edgePadding else spacing.paddingBetweenItems / 2
            }
        })
    }

    fun getPeltedorTracker(): AnalyticsTracker = tracker

    /**
     * The list's adapter; it knows the groups shown and the list they are shown in.
     */
    inner class RecyclerHolder : Adapter<GroupViewHolder>() {
        private var groupItems: List<PeltedorGroupItem?> = emptyList()

        val recyclerView: RalviVikRecyclerView
            get() = this@RalviVikRecyclerView

        fun getGroupItems(): List<PeltedorGroupItem?> = groupItems

        /**
         * Shows items, rebinding only the groups whose shown fields changed.
         */
        fun setAdapterData(items: List<PeltedorGroupItem>) {
            val old = groupItems
            // The list is copied, so later changes to the caller's list cannot alter what the next
            // diff compares against.
            groupItems = items.toList()
            // Only the changes found between the old and new lists are dispatched, not a full
            // refresh.
            DiffUtil.calculateDiff(GroupDiffCallback(old, groupItems)).dispatchUpdatesTo(this)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
            val groupView = GroupView(parent.context, peltedorTheme)
            // One listener per created view, reused on every rebind.
            groupView.setOnClickListener(GroupClickListener(this, groupView))
            return GroupViewHolder(groupView)
        }

        override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
            // A null entry binds as null, and the view leaves its contents as they were.
            holder.groupView.peltedorGroupItem = groupItems[position]
        }

        override fun getItemCount(): Int = groupItems.size
    }

    class GroupViewHolder(val groupView: GroupView) : ViewHolder(groupView)
}
