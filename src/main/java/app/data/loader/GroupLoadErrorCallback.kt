package app.data.loader

import app.data.loader.PeltedorRepository.PendingLoad

class GroupLoadErrorCallback(
    private val repository: PeltedorRepository,
    private val pendingLoad: PendingLoad
) : (String) ->  Unit{
    /**
     * The finished head is dropped before onError runs so the error handler sees the queue without
     * this load; the next load then starts regardless.
     */
    override fun invoke(error: String) {
        synchronized(repository.requestQueue) {
            if (repository.requestQueue.loads.isNotEmpty()) {
                repository.requestQueue.loads.removeAt(0)
            }
        }

        pendingLoad.onError(error)
        val nextLoad = synchronized(repository.requestQueue) {
            repository.requestQueue.loads.firstOrNull()
        }
        repository.startPendingLoad(nextLoad)
    }
}
