/*
 * Finishes a failed queued load: drops the head of the repository's network queue, tells that load
 * it failed, then starts whatever load is now at the head, which is null when the queue is empty.
 */
package app.data.loader

import app.data.loader.PeltedorRepository.NetworkQueueItem

internal class GroupLoadErrorCallback(
    private val repository: PeltedorRepository,
    private val pendingLoad: NetworkQueueItem
) : (String) ->  Unit{
    override fun invoke(error: String) {
        synchronized(repository.networkQueue) {
            if (repository.networkQueue.items.isNotEmpty()) {
                repository.networkQueue.items.removeAt(0)
            }
        }

        pendingLoad.onDataLoadFailed(error)
        val nextLoad = synchronized(repository.networkQueue) {
            repository.networkQueue.items.firstOrNull()
        }
        repository.startPendingLoad(nextLoad)
    }
}
