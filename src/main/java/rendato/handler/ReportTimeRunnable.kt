package rendato.handler

/**
 * When run, calls the owner's updateTime with no further stories (an empty list).
 */
internal class ReportTimeRunnable(
    private val owner: TimeReporter
) : Runnable {
    override fun run() {
        owner.outer.updateTime(emptyList())
    }
}
