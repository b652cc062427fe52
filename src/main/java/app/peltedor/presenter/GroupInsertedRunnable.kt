package app.peltedor.presenter

import com.fentavio.peltedor.rendato.PeltedorView

/**
 * Tells the player's pager that a group (an ad) was inserted at index of its list.
 */
internal class GroupInsertedRunnable(
    private val state: PeltedorView,
    private val index: Int
) : Runnable {
    override fun run() {
        // Does nothing while the pager has no adapter. Call it on the main thread, as adapter
        // notifications require.
        state.adapter?.notifyItemInserted(index)
    }
}
