package rendato.handler

/**
 * When run, calls the owner's updateTime with no further stories (an empty list).
 */
internal class CheckTimeRunnable(
    private val owner: TimeChecker
) : Runnable {
    override fun run() {
        owner.outer.updateTime(emptyList())
    }
}
