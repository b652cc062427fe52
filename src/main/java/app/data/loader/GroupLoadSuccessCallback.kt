package app.data.loader

import app.data.loader.PeltedorRepository.PendingLoad
import com.fentavio.peltedor.data.PeltedorGroupItem

class GroupLoadSuccessCallback(
    private val repository: PeltedorRepository,
    private val pendingLoad: PendingLoad) : (List<PeltedorGroupItem>, Boolean) -> Unit{
    /**
     * The head of requestQueue is assumed to be this pendingLoad; it is removed only when
     * updateCache is true, and the next load then starts.
     */
    override fun invoke(groups: List<PeltedorGroupItem>, updateCache: Boolean) {
        pendingLoad.onSuccess(groups)

        if (updateCache) {
            // The lock covers removal and peek together so another thread cannot start the same
            // next load.
            val nextLoad = synchronized(repository.requestQueue) {
                if (repository.requestQueue.loads.isNotEmpty()) {
                    repository.requestQueue.loads.removeAt(0)
                }
                repository.requestQueue.loads.firstOrNull()
            }
            repository.startPendingLoad(nextLoad)
        }
    }
}
