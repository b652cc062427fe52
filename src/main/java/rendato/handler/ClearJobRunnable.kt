/*
 * Clears the owner's current gesture when posted.
 */
package rendato.handler

internal class ClearJobRunnable(val owner: TouchGestures) : Runnable {
    override fun run() {
        owner.currentGesture = null
    }
}
