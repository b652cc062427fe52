package com.fentavio.peltedor

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import app.ui.binding.StoryDialogBinding
import com.fentavio.peltedor.data.PeltedorGroupItem
import com.fentavio.peltedor.rendato.PeltedorView as PlayerView

/**
 * The full-screen dialog of the story player; state is the player's pager.
 */
internal class PeltedorDialog(
    context: Context,
    val state: PlayerView
) : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {

    private val binding = StoryDialogBinding.inflate(layoutInflater)

    /** Called after setItems, with the groups now in the player. */
    var onItemsSet: (List<PeltedorGroupItem>) -> Unit = {}

    /**
     * Opens the group at this index of the items.
     */
    var selectedGroupIndex: Int? = null
        set(value) {
            // The index is stored before the group is selected. Null is stored without selecting
            // anything.
            field = value
            value?.let { state.selectGroup(it) }
        }

    init {
        setContentView(binding.root)
        (state.parent as? ViewGroup)?.removeView(state)
        binding.holderView.addView(state, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        state.backgroundLayout = binding.dialogLayout
        state.onDismissed = { dismiss() }
        state.onClosed = { dismiss() }
    }

    fun setItems(items: List<PeltedorGroupItem>) {
        state.setItems(items)
        // Passes the player's own list rather than items, so the callback sees the groups the
        // player kept.
        onItemsSet(state.peltedorGroupItems)
    }
}
