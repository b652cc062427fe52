package com.fentavio.peltedor

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Hosts the story dialog in a FragmentActivity, so it follows the activity's lifecycle. After the
 * activity was recreated the dialog is gone, so the fragment closes itself.
 */
internal class PeltedorDialogFragment : DialogFragment() {

    var storyDialog: Dialog? = null
    var onDismissed: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        storyDialog ?: super.onCreateDialog(savedInstanceState)

    override fun onStart() {
        super.onStart()
        // After recreation storyDialog is null and onCreateDialog returned a plain dialog, so the
        // fragment closes itself. This variant does not throw if state was already saved.
        if (storyDialog == null) dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super, so the fragment's own dismissal is done before the story list reacts.
        onDismissed()
    }
}
