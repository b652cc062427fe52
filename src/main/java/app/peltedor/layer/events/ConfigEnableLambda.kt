package app.peltedor.layer.events

import kotlinx.serialization.json.JsonBuilder

object ConfigEnableLambda : (JsonBuilder) -> Unit {
    /**
     * Sets ignoreUnknownKeys on every config passed in; it holds no state, so one shared instance
     * is enough.
     */
    override fun invoke(config: JsonBuilder) {
        config.ignoreUnknownKeys = true
    }
}
