package rendato.handler

/**
 * When run, passes the result of i.n.j_2.d() to the owner's updateTime.
 */
internal class SyncTimeRunnable(
    private val owner: TimeSyncer
) : Runnable {
    override fun run() {
        owner.outer.updateTime(i.n.j_2.d())
    }
}
