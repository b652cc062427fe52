package com.fentavio.peltedor.rendato

import android.content.Context
import com.bumptech.glide.Glide
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.data.PeltedorImageLayer
import com.fentavio.peltedor.data.PeltedorItem
import com.fentavio.peltedor.data.PeltedorVodLayer

/**
 * Preloads the images of the stories the user is about to see. groupMap lists, for every story,
 * the stories that follow it (the rest of its group, up to PRELOAD_COUNT, then the first story of
 * the next group). Once a story has loaded, its followers go to newItems and refresh preloads
 * those not requested before (pendingItems).
 */
internal class StoryFilter(private val context: Context) {

    var items: List<PeltedorGroupItem> = emptyList()
        set(value) {
            field = value
            // groupMap is rebuilt on every assignment of items.
            groupMap = buildGroupMap(value)
        }

    /** Followers of each story, by group id and then story id. */
    var groupMap: Map<Int, Map<Int, List<PeltedorItem>>> = emptyMap()
        private set

    /** Stories to preload at the next refresh. */
    val newItems: MutableList<PeltedorItem> = mutableListOf()

    /** Stories whose preload was requested. */
    val pendingItems: MutableList<PeltedorItem> = mutableListOf()

    /**
     * refresh does nothing until setDirty(true).
     */
    private var dirty = false

    fun getGroups(): List<PeltedorGroupItem> = items

    fun setDirty(dirty: Boolean) {
        this.dirty = dirty
    }

    /**
     * Requests the images of newItems that were not requested yet; does nothing unless dirty.
     */
    fun refresh() {
        if (!dirty) return
        dirty = false
        // For example, newItems [a, b, a] with b pending gives toLoad [a]. newItems is emptied
        // either way.
        val toLoad = newItems.filter { it !in pendingItems }.distinct()
        newItems.clear()
        pendingItems.addAll(toLoad)
        toLoad.forEach { preload(it) }
    }

    private fun preload(item: PeltedorItem) {
        // A story in no listed group gets no host prefix on its paths.
        val mediaHost = items.firstOrNull { group -> group.stories.contains(item) }?.mediaHost.orEmpty()
        item.media.layers.orEmpty().filterNotNull().forEach { layerItem ->
            val url = when (val layer = layerItem.peltedorLayer) {
                is PeltedorImageLayer -> when (layer.imageSource) {
                    PeltedorImageLayer.ImageSourceType.ImageUrl -> layer.imageUrl
                    PeltedorImageLayer.ImageSourceType.ImagePath -> layer.imagePath?.let { mediaHost + it }
                    else -> null
                }
                is PeltedorVodLayer -> layer.thumbnailUrl ?: layer.thumbnailPath?.let { mediaHost + it }
                else -> null
            }
            // The application context keeps the preload independent of any page's lifecycle.
            url?.let { Glide.with(context.applicationContext).load(it).preload() }
        }
    }

    private fun buildGroupMap(groups: List<PeltedorGroupItem>): Map<Int, Map<Int, List<PeltedorItem>>> =
        groups.mapIndexed { groupIndex, group ->
            group.groupId to group.stories.mapIndexed { index, story ->
                val followers = group.stories.drop(index + 1).take(PRELOAD_COUNT).toMutableList()
                if (followers.size < PRELOAD_COUNT) {
                    groups.getOrNull(groupIndex + 1)?.stories?.firstOrNull()?.let { followers.add(it) }
                }
                // Duplicate story ids (or group ids) keep only the last entry.
                story.storyId to followers.toList()
            }.toMap()
        }.toMap()

    private companion object {
        const val PRELOAD_COUNT = 2
    }
}
