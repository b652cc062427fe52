package com.fentavio.peltedor.rendato.storylyheader

/**
 * The part of a header that runs the story timer: told when the time of the current story is over
 * and, while it runs, the elapsed and total time in milliseconds.
 */
interface HeaderTimerView {
    val onTimeCompleted: () -> Unit
    /**
     * Elapsed, then total; either may be null.
     */
    val onTimeUpdated: (Long?, Long?) -> Unit
}
