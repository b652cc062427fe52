package rendato.handler

import com.fentavio.peltedor.rendato.PeltedorView
import com.fentavio.peltedor.rendato.RendaTo

/**
 * Gives the event callbacks of a story page the page they act on.
 */
internal class EventHolder(val outer: RendaTo)

/**
 * Gives the layer callbacks of a story page the page and its layer presenter.
 */
internal class PresenterHolder(val outer: RendaTo) {
    val presenter
        get() = outer.layerPresenter
}

/**
 * Gives the group change animation the pager it runs on.
 */
internal class GroupHolder(val parent: PeltedorView.Callbacks)

/**
 * Gives the scroll animation the scroller that owns the pager.
 */
internal class RecyclerHolder(val scroller: PeltedorView.GroupScroller)

/**
 * Owners of the time runnables: each gives its runnable the page whose story time it updates.
 */
internal class TimeChecker(val outer: RendaTo)

internal class TimeReporter(val outer: RendaTo)

internal class TimeSyncer(val outer: RendaTo)
