/*
 * Shows the view's story dialog, through a fragment when the context is a FragmentActivity and
 * directly otherwise.
 */
package app.peltedor

import androidx.fragment.app.FragmentActivity
import com.fentavio.peltedor.PeltedorView
import com.fentavio.peltedor.data.PeltedorGroupItem

internal class ShowDialogRunnable(
    private val view: PeltedorView,
    private val items: List<PeltedorGroupItem>?
) : Runnable {

    override fun run() {
        // A dialog that is already showing is left alone, so the show listener is not set a second
        // time.
        if (view.dialog.isShowing) {
            return
        }

        // On show, fills the dialog with the items, using an empty list for null, and copies the
        // selected index. It then tells the listener and clears itself, so later shows skip this
        // step.
        view.dialog.setOnShowListener {
            view.dialog.setItems(items ?: emptyList())
            view.dialog.selectedGroupIndex = view.selectedGroupIndex
            view.peltedorListener?.peltedorStoryShown(view)
            view.dialog.setOnShowListener(null)
        }

        if (view.context is FragmentActivity) {
            val activity = view.context as FragmentActivity
            view.dialogFragment.show(activity.supportFragmentManager.beginTransaction(), "PeltedorDialogFragment")
        } else {
            view.dialog.show()
        }
    }
}
