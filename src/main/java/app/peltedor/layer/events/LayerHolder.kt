package app.peltedor.layer.events

import com.fentavio.peltedor.rendato.storylylayer.PeltedorLayerView

/**
 * Gives click listeners the layer view they act for.
 */
internal class LayerHolder(val owner: PeltedorLayerView)
