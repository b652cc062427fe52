package rendato.handler

/**
 * When run, calls the owner's updateTime with no further stories (an empty list).
 */
internal class SyncTimeRunnable(
    private val owner: TimeSyncer
) : Runnable {
    override fun run() {
        owner.outer.updateTime(emptyList())
    }
}
