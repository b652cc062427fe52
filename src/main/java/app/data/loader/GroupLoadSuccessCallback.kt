/*
 * Delivers loaded groups to the waiting load and, only when updateCache is true, pops it from the
 * network queue and starts the next one. With false the entry stays at the head and the queue does
 * not advance; both network response listeners pass true.
 */
package app.data.loader

import app.data.loader.PeltedorRepository.NetworkQueueItem
import com.fentavio.peltedor.data.PeltedorGroupItem

internal class GroupLoadSuccessCallback(
    private val repository: PeltedorRepository,
    private val pendingLoad: NetworkQueueItem) : (List<PeltedorGroupItem>, Boolean) -> Unit{
    override fun invoke(groups: List<PeltedorGroupItem>, updateCache: Boolean) {
        pendingLoad.onDataLoaded(groups)

        if (updateCache) {
            val nextLoad = synchronized(repository.networkQueue) {
                if (repository.networkQueue.items.isNotEmpty()) {
                    repository.networkQueue.items.removeAt(0)
                }
                repository.networkQueue.items.firstOrNull()
            }
            repository.startPendingLoad(nextLoad)
        }
    }
}
