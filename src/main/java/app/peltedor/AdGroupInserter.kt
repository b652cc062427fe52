/*
 * Inserts an ad group directly after a given group in the dialog state's list, then posts an
 * insertion notice to the main thread.
 */
package app.peltedor

import android.os.Handler
import android.os.Looper
import app.peltedor.presenter.GroupInsertedRunnable
import com.fentavio.peltedor.data.PeltedorGroupItem

internal class AdGroupInserter(
    private val holder: GroupHolder
) : (PeltedorGroupItem, PeltedorGroupItem) -> Unit {

    override fun invoke(
        peltedorGroupItem: PeltedorGroupItem,
        adGroupItem: PeltedorGroupItem
    ) {
        val dialog = holder.peltedorView.dialog
        val state = dialog.state
        // indexOf gives -1 for an absent group, so the ad then goes to index 0; a group at 2 puts
        // the ad at 3.
        val actualIndex = state.peltedorGroupItems.indexOf(peltedorGroupItem) + 1
        state.peltedorGroupItems.add(actualIndex, adGroupItem)
        Handler(Looper.getMainLooper()).post(GroupInsertedRunnable(state, actualIndex))
    }
}
