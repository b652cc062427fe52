/*
 * Reports any dialog dismissal to the view, whichever dialog triggered it.
 */
package app.peltedor

import android.content.DialogInterface

internal class DismissListener(
    private val holder: InteractionHolder
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        holder.peltedorView.onPeltedorDismissed()
    }
}
