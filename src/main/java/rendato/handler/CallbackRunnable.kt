/*
 * Runnable that releases the given story presenter when it runs.
 */
package rendato.handler

import com.fentavio.peltedor.rendato.StoryPresenter

internal class CallbackRunnable(
    private val view: StoryPresenter
) : Runnable {
    override fun run() {
        view.release()
    }
}
