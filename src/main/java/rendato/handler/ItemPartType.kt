package rendato.handler

/**
 * Parts of a story page that the current story uses: the header, the centre (iVOD seek
 * indicator), the footer (swipe action) and the interactive layers.
 */
internal enum class ItemPartType {
    Header,
    Center,
    Footer,
    Layers
}

/**
 * Told which parts the story on a page uses, so the page shows only those.
 */
internal interface PartsListener {
    fun onPartsChanged(parts: List<ItemPartType>)
}

/**
 * Holds the listener of the parts of a page's story.
 */
internal class PartsController {
    var listener: PartsListener? = null
}
