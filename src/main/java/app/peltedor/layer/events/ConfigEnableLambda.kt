package app.peltedor.layer.events

import j.a.i.d_2

object ConfigEnableLambda : (d_2) -> Unit {
    /**
     * Calls b(true) on every config passed in; it holds no state, so one shared instance is
     * enough.
     */
    override fun invoke(config: d_2) {
        config.b(true)
    }
}
