/*
 * Wraps one queued load so that running it calls startPendingLoad on the repository.
 */
package app.data.loader

import app.data.loader.PeltedorRepository.NetworkQueueItem

internal class PendingLoadRunnable(
    private val pendingLoad: NetworkQueueItem,
    private val repository: PeltedorRepository
) : Runnable {
    override fun run() {
        repository.startPendingLoad(pendingLoad)
    }
}
