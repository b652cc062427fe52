/*
 * Delayed second half of a dismissal: notifies onDismissed, then resets the background to opaque
 * black.
 */
package rendato.handler

import android.graphics.Color

internal class DismissFinishRunnable(
    val owner: DismissLambda
) : Runnable {
    override fun run() {
        owner.presenter.outer.onDismissed()
        owner.presenter.outer.backgroundLayout.setBackgroundColor(Color.BLACK)
    }
}
