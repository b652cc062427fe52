/*
 * Hides the presenter's pull-down, then calls onPullDown with false.
 */
package rendato.handler

import com.fentavio.peltedor.rendato.RendaTo

internal class PullDownRunnable(val presenter: RendaTo) : Runnable {
    override fun run() {
        presenter.hidePullDown()
        presenter.onPullDown(false)
    }
}
