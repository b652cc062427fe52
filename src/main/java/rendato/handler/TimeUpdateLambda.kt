package rendato.handler

internal class TimeUpdateLambda(
    private val presenter: EventHolder
) : (Long, Long) -> Unit {
    override fun invoke(currentTimeMillis: Long, durationTimeMillis: Long) {
        presenter.outer.also {
            // Item time is set only when peltedorItem is non-null; progress always updates.
            it.peltedorItem?.currentTime = currentTimeMillis
            it.storyProgress.update(currentTimeMillis, durationTimeMillis)
        }
    }
}
