/*
 * Hides the seek indicator's container, then commits the current state's pending seek.
 */
package app.playback.ui

import android.view.View

internal class HideIndicatorRunnable(val owner: VodCenterViewController) : Runnable {
    override fun run() {
        owner.holder.visibility = View.GONE
        owner.currentState?.commitSeek()
    }
}
